/*
 * Error consumer that casts its argument to Throwable and otherwise ignores it.
 */
package app.banner;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
    }
}

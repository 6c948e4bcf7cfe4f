/*
 * RxJava consumer that accepts any value and does nothing with it.
 */
package app.banner;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<Object> {
    @Override
    public final void accept(Object o) {
    }
}

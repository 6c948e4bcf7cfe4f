/*
 * Error handler that prints the throwable's stack trace, used for failed click reports.
 */
package app.banner;

import io.reactivex.functions.Consumer;

public final class StackTraceConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}

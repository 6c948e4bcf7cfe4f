/*
 * Error handler that drops the throwable without logging or rethrowing it.
 */
package app.banner;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        // ignore error
    }
}

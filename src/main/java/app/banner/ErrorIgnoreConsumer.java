/*
 * Error handler that swallows any throwable, doing nothing with it.
 */
package app.banner;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoreConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        // ignore error
    }
}

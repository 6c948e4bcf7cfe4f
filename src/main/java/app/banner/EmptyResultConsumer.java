/*
 * Success handler that discards the result of the click report.
 */
package app.banner;

import io.reactivex.functions.Consumer;

public final class EmptyResultConsumer implements Consumer<Object> {
    @Override
    public final void accept(Object response) {
        // empty
    }
}

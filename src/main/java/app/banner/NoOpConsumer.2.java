package app.banner;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the page-view report; any response is discarded.
 */
public final class NoOpConsumer implements Consumer<Object> {
    @Override
    public final void accept(Object response) {
        // empty
    }
}

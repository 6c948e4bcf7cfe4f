/*
 * Clears both indices adapters on a city page by giving each a new empty list, but only if the
 * request it belongs to is still the page's current one.
 */
package app.banner;

import java.util.ArrayList;

public final class EmptyIndicesUpdater implements Runnable {
    public final CityWeatherFragment.IndicesCallback callback;
    public final int requestId;

    public EmptyIndicesUpdater(CityWeatherFragment.IndicesCallback listener, int id) {
        callback = listener;
        requestId = id;
    }

    @Override
    public final void run() {
        if (requestId == callback.outer.requestGeneration) {
            callback.outer.firstIndicesAdapter.setItems(new ArrayList<>());
            callback.outer.secondIndicesAdapter.setItems(new ArrayList<>());
        }
    }
}

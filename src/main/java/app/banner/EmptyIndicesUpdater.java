package app.banner;

import java.util.ArrayList;

/**
 * Empties both indices adapters, each with its own new list, unless a newer request generation has
 * started.
 */
public final class EmptyIndicesUpdater implements Runnable {
    public final CityWeatherFragment.IndicesCallback callback;
    public final int requestId;

    public EmptyIndicesUpdater(CityWeatherFragment.IndicesCallback listener, int id) {
        callback = listener;
        requestId = id;
    }

    @Override
    public final void run() {
        CityWeatherFragment.IndicesCallback listener = this.callback;
        int id = requestId;
        if (id == listener.outer.requestGeneration) {
            listener.outer.firstIndicesAdapter.setItems(new ArrayList<>());
            listener.outer.secondIndicesAdapter.setItems(new ArrayList<>());
        }
    }
}

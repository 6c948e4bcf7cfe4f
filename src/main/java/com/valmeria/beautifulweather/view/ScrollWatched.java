package com.valmeria.beautifulweather.view;

import forecast.ForecastView;

/**
 * A scrolling strip that tells the views watching it when it has scrolled.
 */
public interface ScrollWatched {
    void addWatcher(ForecastView watcher);

    void removeWatcher(ForecastView watcher);

    void notifyWatcher(int position);
}

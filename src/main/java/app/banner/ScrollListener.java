/*
 * Relays every scroll change of the view it is set on to each ForecastView registered in the
 * owner's scrollObservers, by calling onScrolled(), which takes no offsets.
 */
package app.banner;

import android.view.View;

import java.util.Iterator;

import forecast.ForecastView;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final CityWeatherFragment owner;

    public ScrollListener(CityWeatherFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Iterator<ForecastView> iterator = owner.scrollObservers.iterator();
        while (iterator.hasNext()) {
            iterator.next().onScrolled();
        }
    }
}

/*
 * Passes the vertical scroll offset of a city page's NestedScrollView first to the page through
 * updateScroll and then to the shared home listener. The horizontal and old offsets are ignored.
 */
package app.banner;

import androidx.core.widget.NestedScrollView;

import app.forty.HomeFragment;

import app.weather.list.DailyWeatherAdapter;
import app.weather.list.IndicesAdapter;

public final class ScrollSyncListener implements NestedScrollView.OnScrollChangeListener, DailyWeatherAdapter.DayClickCallback, IndicesAdapter.IndicesCallback {
    public final CityWeatherFragment owner;

    public ScrollSyncListener(CityWeatherFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        owner.updateScroll(scrollY);
        HomeFragment.HomeListener homeListener = CityWeatherFragment.homeListener;
        // homeListener is static and may be null.
        if (homeListener != null) {
            homeListener.onPageScroll(scrollY);
        }
    }
}

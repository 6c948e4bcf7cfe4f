package app.banner;

import androidx.core.widget.NestedScrollView;

import app.forty.HomeFragment;
import app.home.CityChangeCallback;

import app.weather.list.DailyWeatherAdapter;
import app.weather.list.IndicesAdapter;

public final class ScrollSyncListener implements NestedScrollView.c_2, DailyWeatherAdapter.DayClickCallback, IndicesAdapter.IndicesCallback {
    public final CityWeatherFragment owner;

    public ScrollSyncListener(CityWeatherFragment f) {
        owner = f;
    }

    /**
     * Passes scrollY to the fragment first, then to the home title style.
     */
    public final void a(NestedScrollView scrollView, int scrollY) {
        CityWeatherFragment fragment = this.owner;
        HomeFragment.HomeListener homeListener = CityWeatherFragment.homeListener;
        fragment.updateScroll(scrollY);
        HomeFragment.HomeListener homeListener2 = CityWeatherFragment.homeListener;
        // homeListener is static and may be null. When set, it must be a CityChangeCallback whose
        // fragment is a HomeFragment, or the casts throw.
        if (homeListener2 != null) {
            ((HomeFragment) ((CityChangeCallback) homeListener2).fragment).updateTitleStyle(scrollY);
        }
    }
}

/*
 * Forwards a tap on one daily row to the owning CityWeatherFragment as onDayClick(position),
 * reading the adapter's listener at click time and doing nothing when none is set.
 */
package app.weather.list;

import android.view.View;

import app.banner.CityWeatherFragment;
import app.banner.ScrollSyncListener;

public final class DayClickListener implements View.OnClickListener {
    public final DailyWeatherAdapter adapter;
    public final int position;

    public DayClickListener(DailyWeatherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        DailyWeatherAdapter.DayClickCallback callback = this.adapter.listener;
        if (callback != null) {
            // This cast requires the listener to be a ScrollSyncListener.
            CityWeatherFragment fragment = ((ScrollSyncListener) callback).owner;
            fragment.onDayClick(this.position);
        }
    }
}

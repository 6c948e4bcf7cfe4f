/*
 * Applies a fetched daily air-quality response to a city page, unless the request it answers is no
 * longer the page's current one. It stores the second day's category in a shared static field and
 * refreshes the page's air-quality display. It then replaces the daily adapter's labels with one
 * category per returned day, in response order.
 */
package app.banner;

import com.qweather.sdk.response.air.AirDailyResponse;
import com.valmeria.beautifulweather.base.ConstansData;

import app.weather.list.DailyWeatherAdapter;

import java.util.ArrayList;

public final class AirCategoryUpdater implements Runnable {
    public final CityWeatherFragment.AirDailyCallback callback;
    public final int requestId;
    public final AirDailyResponse response;

    public AirCategoryUpdater(CityWeatherFragment.AirDailyCallback listener, int id, AirDailyResponse result) {
        callback = listener;
        requestId = id;
        response = result;
    }

    @Override
    public final void run() {
        if (requestId == callback.outer.requestGeneration) {
            // Needs at least two daily entries; with fewer, get(1) throws.
            ConstansData.NOW_AIR2 = response.getDaily().get(1).getCategory();
            CityWeatherFragment.refreshAirQuality(callback.outer);
            ArrayList<String> categories = new ArrayList<>();
            for (int i = 0; i < response.getDaily().size(); i++) {
                categories.add(response.getDaily().get(i).getCategory());
            }
            DailyWeatherAdapter dailyAdapter = callback.outer.dailyAdapter;
            dailyAdapter.labels.clear();
            dailyAdapter.labels = categories;
            dailyAdapter.notifyDataSetChanged();
        }
    }
}

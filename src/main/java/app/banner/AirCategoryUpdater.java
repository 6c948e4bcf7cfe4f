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
        CityWeatherFragment.AirDailyCallback listener = this.callback;
        int id = requestId;
        AirDailyResponse value = this.response;
        // Results from a request other than the current generation are dropped, so a late response
        // cannot overwrite newer data.
        if (id == listener.outer.requestGeneration) {
            ConstansData.NOW_AIR2 = value.getDaily().get(1).getCategory();
            CityWeatherFragment.refreshAirQuality(listener.outer);
            // One category per daily entry, in response order. This replaces the adapter's list
            // object.
            ArrayList<String> categories = new ArrayList<>();
            for (int i2 = 0; i2 < value.getDaily().size(); i2++) {
                categories.add(value.getDaily().get(i2).getCategory());
            }
            DailyWeatherAdapter dailyAdapter = listener.outer.dailyAdapter;
            dailyAdapter.labels.clear();
            dailyAdapter.labels = categories;
            dailyAdapter.notifyDataSetChanged();
        }
    }
}

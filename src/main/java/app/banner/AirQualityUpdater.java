/*
 * Applies an air-quality response to the city weather fragment, but drops it if a newer request
 * has started since. It shows the air panel, fills the category and AQI labels, copies both values
 * into shared ConstansData fields and then refreshes the fragment's air display.
 */
package app.banner;

import android.text.TextUtils;
import android.view.View;

import com.qweather.sdk.response.air.AirNowResponse;
import com.valmeria.beautifulweather.base.ConstansData;

public final class AirQualityUpdater implements Runnable {
    public final CityWeatherFragment.AirNowCallback callback;
    public final AirNowResponse response;

    public AirQualityUpdater(CityWeatherFragment.AirNowCallback callback, AirNowResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.callback.requestId != this.callback.outer.requestGeneration) {
            return;
        }
        this.callback.outer.airQualityContainer.setVisibility(View.VISIBLE);
        String aqi = response.getNow().getAqi();
        String category = response.getNow().getCategory();
        // An empty category falls back to the AQI, so category "" with AQI "42" shows "42".
        this.callback.outer.airCategoryText.setText(TextUtils.isEmpty(category) ? aqi : category);
        this.callback.outer.airAqiText.setText(aqi);
        // This stores the raw category, so it stays empty even when the label fell back to the
        // AQI.
        ConstansData.NOW_AIR = response.getNow().getCategory();
        ConstansData.NOW_AIR_AQI = response.getNow().getAqi();
        CityWeatherFragment.refreshAirQuality(this.callback.outer);
    }
}

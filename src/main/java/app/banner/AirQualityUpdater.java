package app.banner;

import android.text.TextUtils;
import android.view.View;

import com.qweather.sdk.response.air.AirNowResponse;

public final class AirQualityUpdater implements Runnable {
    public final CityWeatherFragment.AirCallback callback;
    public final AirNowResponse response;

    public AirQualityUpdater(CityWeatherFragment.AirCallback callback, AirNowResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // Same stale-request guard as the other updaters: only the latest request's result reaches
        // the views.
        if (this.callback.val$a != this.callback.this$0.currentRequest) {
            return;
        }
        this.callback.this$0.airQualityContainer.setVisibility(View.VISIBLE);
        String aqi = response.getNow().getAqi();
        String category = response.getNow().getCategory();
        // Falls back to the AQI value when the category is null or empty.
        this.callback.this$0.airCategoryText.setText(TextUtils.isEmpty(category) ? aqi : category);
        this.callback.this$0.airAqiText.setText(aqi);
        androidx.activity.k_2.B = response.getNow().getCategory();
        androidx.activity.k_2.C = response.getNow().getAqi();
        CityWeatherFragment.updateAirQualityViews(this.callback.this$0);
    }
}

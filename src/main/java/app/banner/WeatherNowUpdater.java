/*
 * Applies a current-conditions response to the city weather fragment, unless a newer request has
 * started since. It always stops the refresh spinner. If the fragment is still added, it fills the
 * temperature, text, wind, humidity and visibility views, may write the city record and the widget
 * snapshot, and finally updates the forecast.
 */
package app.banner;

import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.valmeria.beautifulweather.widget.WeatherGlanceWidget;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;

import app.weather.CityUtils;

public final class WeatherNowUpdater implements Runnable {
    public final CityWeatherFragment.NowCallback callback;
    public final WeatherNowResponse response;

    public WeatherNowUpdater(CityWeatherFragment.NowCallback callback, WeatherNowResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // The callback keeps the generation it was created with. When this no longer matches the
        // fragment's current value, nothing is touched, not even the spinner.
        if (this.callback.requestId != this.callback.outer.requestGeneration) {
            return;
        }
        // This runs before the isAdded check, so the spinner stops even when the views are not
        // filled.
        this.callback.outer.refreshLayout.setRefreshing(false);
        if (this.callback.outer.isAdded()) {
            CityWeatherFragment target = this.callback.outer;
            WeatherNowResponse weather = response;
            // Both tap listeners are cleared once real data arrives.
            target.temperatureLayout.setOnClickListener(null);
            target.cityLayout.setOnClickListener(null);
            // The temperature gets a degree sign, so "23" shows as "23°".
            target.temperatureText.setText(weather.getNow().getTemp() + "°");
            target.cityNameText.setText(target.cityName);
            target.dateText.setText(target.getDateText());
            target.weatherText.setText(weather.getNow().getText());
            // The weather text is saved in currentWeather before refreshBackground is called.
            target.currentWeather = weather.getNow().getText();
            target.refreshBackground();
            // The label shows the translated wind direction, and the two other views show the raw
            // value.
            target.windDirLabel.setText(target.translateWindDir(weather.getNow().getWindDir()));
            target.windDirText.setText(weather.getNow().getWindDir());
            target.humidityText.setText(weather.getNow().getHumidity() + "%");
            target.visibilityText.setText(weather.getNow().getVis());
            // The feels-like field is always blanked, whatever the response holds.
            target.feelsLikeText.setText("");
            // Humidity "65" shows as "65%" in both humidity views, and wind speed gets a " 公里/时"
            // suffix.
            target.humidityDetailText.setText(weather.getNow().getHumidity() + "%");
            target.windSpeedText.setText(weather.getNow().getWindSpeed() + " 公里/时");
            target.windDirDetailText.setText(weather.getNow().getWindDir());
            // Only the located city (type 0) is written back with its new weather text and temperature.
            if (target.cityIndex == 0) {
                CityUtils.addCity(target.cityIndex, target.cityName, target.cityId, weather.getNow().getText(), weather.getNow().getTemp(), target.cityCode);
            }
            // The primary city is what the widget, the Mine card and the rain reminder show.
            if (target.isPrimaryCity()) {
                WeatherSnapshot.saveNow(target.cityName, weather.getNow().getTemp(), weather.getNow().getText(), target.cityCode, target.cityId);
                // Widgets are refreshed only after the snapshot is saved.
                WeatherGlanceWidget.refreshAll(target.requireContext());
            }
            // The forecast update runs last, after every current-condition field is set.
            target.updateForecast();
        }
    }
}

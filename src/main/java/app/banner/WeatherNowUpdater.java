package app.banner;

import com.qweather.sdk.response.weather.WeatherNowResponse;

import app.weather.CityUtils;
import app.weather.WeatherViewUtils;

/**
 * Applies a current-weather response to the fragment's views and stored city data.
 */
public final class WeatherNowUpdater implements Runnable {
    public final CityWeatherFragment.NowCallback callback;
    public final WeatherNowResponse response;

    public WeatherNowUpdater(CityWeatherFragment.NowCallback callback, WeatherNowResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // Drops the result if a newer request has started since this callback was made. This keeps
        // a slow reply from overwriting the current city.
        if (this.callback.val$a != this.callback.this$0.currentRequest) {
            return;
        }
        // The refresh indicator stops even when the fragment is detached; only the view updates
        // below require isAdded().
        this.callback.this$0.refreshLayout.setRefreshing(false);
        if (this.callback.this$0.isAdded()) {
            CityWeatherFragment target = this.callback.this$0;
            WeatherNowResponse weather = response;
            target.temperatureLayout.setOnClickListener(null);
            target.cityLayout.setOnClickListener(null);
            target.temperatureText.setText(weather.getNow().getTemp() + "°");
            target.cityNameText.setText(target.cityName);
            target.dateText.setText(target.getDateText());
            target.weatherText.setText(weather.getNow().getText());
            target.currentWeather = weather.getNow().getText();
            target.refreshBackground();
            WeatherViewUtils.getInstance().setWeatherBackground(weather.getNow().getText(), target.weatherIcon);
            target.windDirLabel.setText(target.translateWindDir(weather.getNow().getWindDir()));
            target.windDirText.setText(weather.getNow().getWindDir());
            target.humidityText.setText(weather.getNow().getHumidity() + "%");
            target.visibilityText.setText(weather.getNow().getVis());
            target.feelsLikeText.setText("");
            target.humidityDetailText.setText(weather.getNow().getHumidity() + "%");
            target.windSpeedText.setText(weather.getNow().getWindSpeed() + " 公里/时");
            target.windDirDetailText.setText(weather.getNow().getWindDir());
            // Only the city at index 0 is written back with its new weather text and temperature.
            if (target.cityIndex == 0) {
                CityUtils.addCity(target.cityIndex, target.cityName, target.cityId, weather.getNow().getText(), weather.getNow().getTemp(), target.cityCode);
            }
            target.updateForecast();
        }
    }
}

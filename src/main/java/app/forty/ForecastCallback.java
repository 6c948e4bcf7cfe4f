/*
 * Receives the daily-forecast response for FortyDayWeatherFragment and converts each WeatherDaily
 * into a FortyWeatherBean.WeatherDataBean. On a non-empty list, the beans replace the fragment's
 * weatherData, and message 1 goes to the fragment's handler after 200 ms. A null or empty list
 * stops the refresh spinner and shows the empty state. Exceptions and error responses post
 * onDataLoadFailed. Every callback does nothing once the fragment is no longer added.
 */
package app.forty;

import android.util.Log;

import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.qweather.sdk.Callback;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;

import java.util.ArrayList;
import java.util.List;

public final class ForecastCallback implements Callback {
    public final FortyDayWeatherFragment fragment;

    public ForecastCallback(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final void onException(Throwable th) {
        // A response that arrives after the fragment is detached does nothing, not even logging.
        if (fragment.isAdded()) {
            Log.e(fragment.TAG, "onException: " + th.getMessage());
            // Failure handling runs later through the fragment's handler, not inside the SDK
            // callback.
            fragment.handler.post(() -> FortyDayWeatherFragment.onDataLoadFailed(fragment));
        }
    }

    @Override
    public final void onFailure(ErrorResponse errorResponse) {
        // Same detach guard and deferred failure path as onException, logging the error detail
        // instead of the exception message.
        if (fragment.isAdded()) {
            Log.e(fragment.TAG, "onFailure: " + errorResponse.getError().getDetail());
            fragment.handler.post(() -> FortyDayWeatherFragment.onDataLoadFailed(fragment));
        }
    }

    @Override
    public final void onSuccess(Object o) {
        String imageKey;
        WeatherDailyResponse response = (WeatherDailyResponse) o;
        if (fragment.isAdded()) {
            List<WeatherDaily> daily = response.getDaily();
            // A null or empty daily list is not treated as success. It takes the posted branch at
            // the end, which stops the spinner and shows the empty state.
            if (daily != null && !daily.isEmpty()) {
                ArrayList<FortyWeatherBean.WeatherDataBean> dayBeans = new ArrayList<>();
                for (WeatherDaily weatherDaily : daily) {
                    FortyWeatherBean.WeatherDataBean weatherDataBean = new FortyWeatherBean.WeatherDataBean();
                    weatherDataBean.setDate(weatherDaily.getFxDate());
                    weatherDataBean.setTem1(weatherDaily.getTempMax());
                    weatherDataBean.setTem2(weatherDaily.getTempMin());
                    // wea and wea_day both take the day text. The night text goes only to
                    // wea_night.
                    weatherDataBean.setWea(weatherDaily.getTextDay());
                    weatherDataBean.setWea_day(weatherDaily.getTextDay());
                    weatherDataBean.setWea_night(weatherDaily.getTextNight());
                    String iconDay = weatherDaily.getIconDay();
                    // Map the QWeather day icon code to the app's weather image key
                    if (iconDay != null) {
                        try {
                            // Example: "305" parses to 305, is neither 100 nor 150, falls in
                            // 300–399 and gives "yu". "515" matches the explicit fog list and
                            // gives "wu". A code in no range, such as 900, ends at "qing", and so
                            // does text that fails to parse.
                            int iconCode = Integer.parseInt(iconDay);
                            if (iconCode != 100 && iconCode != 150) {
                                if (iconCode >= 101 && iconCode <= 103) {
                                    imageKey = "yun";
                                } else if (iconCode == 104 || iconCode == 151) {
                                    imageKey = "yin";
                                } else if (iconCode >= 200 && iconCode <= 213) {
                                    imageKey = "lei";
                                } else if (iconCode >= 300 && iconCode <= 399) {
                                    imageKey = "yu";
                                } else if (iconCode >= 400 && iconCode <= 499) {
                                    imageKey = "xue";
                                } else if (iconCode == 500 || iconCode == 501 || iconCode == 509 || iconCode == 510 || iconCode == 514 || iconCode == 515 || iconCode == 502 || (iconCode >= 511 && iconCode <= 513)) {
                                    imageKey = "wu";
                                } else if (iconCode >= 503 && iconCode <= 508) {
                                    imageKey = "shachen";
                                } else {
                                    imageKey = "qing";
                                }
                            } else {
                                imageKey = "qing";
                            }
                        } catch (NumberFormatException unused) {
                            imageKey = "qing";
                        }
                    } else {
                        imageKey = "qing";
                    }
                    weatherDataBean.setWea_img(imageKey);
                    // wea_img gets the mapped key, while wea_day_img and wea_night_img keep the
                    // raw icon code strings.
                    weatherDataBean.setWea_day_img(weatherDaily.getIconDay());
                    weatherDataBean.setWea_night_img(weatherDaily.getIconNight());
                    weatherDataBean.setWin(weatherDaily.getWindDirDay());
                    weatherDataBean.setWin_day(weatherDaily.getWindScaleDay());
                    weatherDataBean.setHumidity(weatherDaily.getHumidity());
                    weatherDataBean.setUvIndex(weatherDaily.getUvIndex());
                    weatherDataBean.setSunrise(weatherDaily.getSunrise());
                    weatherDataBean.setSunset(weatherDaily.getSunset());
                    dayBeans.add(weatherDataBean);
                }
                // weatherData is replaced before the message is sent, so whatever handles message
                // 1 sees the full new list; the chart date formatters read this same list.
                fragment.weatherData = dayBeans;
                // Handler.sendEmptyMessageDelayed takes milliseconds, so the fragment is signalled
                // 200 ms later.
                fragment.handler.sendEmptyMessageDelayed(1, 200L);
                return;
            }
            fragment.handler.post(() -> {
                if (fragment.swipeRefresh != null) fragment.swipeRefresh.setRefreshing(false);
                fragment.showEmptyState();
            });
        }
    }
}

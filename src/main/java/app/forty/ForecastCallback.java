package app.forty;

import android.util.Log;

import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.qweather.sdk.Callback;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the daily forecast lookup and fills the fragment's weatherData. Every callback first
 * checks isAdded, so a detached fragment is never touched.
 */
public final class ForecastCallback implements Callback {
    public final FortyDayWeatherFragment fragment;

    public ForecastCallback(FortyDayWeatherFragment fortyDayWeatherFragment) {
        this.fragment = fortyDayWeatherFragment;
    }

    @Override
    public final void onException(Throwable th) {
        if (fragment.isAdded()) {
            String str = fragment.TAG;
            StringBuilder e = new StringBuilder("onException: ");
            e.append(th.getMessage());
            Log.e(str, e.toString());
            // UI follow-up goes through the fragment's handler instead of running directly in this
            // callback.
            fragment.handler.post(() -> FortyDayWeatherFragment.onDataLoadFailed(fragment));
        }
    }

    @Override
    public final void onFailure(ErrorResponse errorResponse) {
        if (fragment.isAdded()) {
            String str = fragment.TAG;
            StringBuilder e = new StringBuilder("onFailure: ");
            e.append(errorResponse.getError().getDetail());
            Log.e(str, e.toString());
            fragment.handler.post(() -> FortyDayWeatherFragment.onDataLoadFailed(fragment));
        }
    }

    @Override
    public final void onSuccess(Object o) {
        String str;
        WeatherDailyResponse weatherDailyResponse2 = (WeatherDailyResponse) o;
        if (fragment.isAdded()) {
            List<WeatherDaily> daily = weatherDailyResponse2.getDaily();
            // A null or empty daily list is not treated as success. It takes the posted branch at
            // the end, which stops the spinner and shows the empty state.
            if (daily != null && !daily.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (WeatherDaily weatherDaily : daily) {
                    FortyWeatherBean.WeatherDataBean weatherDataBean = new FortyWeatherBean.WeatherDataBean();
                    weatherDataBean.setDate(weatherDaily.getFxDate());
                    // tem1 holds the day's maximum and tem2 its minimum.
                    weatherDataBean.setTem1(weatherDaily.getTempMax());
                    weatherDataBean.setTem2(weatherDaily.getTempMin());
                    // wea and wea_day both take the daytime text.
                    weatherDataBean.setWea(weatherDaily.getTextDay());
                    weatherDataBean.setWea_day(weatherDaily.getTextDay());
                    weatherDataBean.setWea_night(weatherDaily.getTextNight());
                    String iconDay = weatherDaily.getIconDay();
                    // Map the QWeather day icon code to the app's weather image key
                    if (iconDay != null) {
                        try {
                            int parseInt = Integer.parseInt(iconDay);
                            if (parseInt != 100 && parseInt != 150) {
                                if (parseInt >= 101 && parseInt <= 103) {
                                    str = "yun";
                                } else if (parseInt == 104 || parseInt == 151) {
                                    str = "yin";
                                } else if (parseInt >= 200 && parseInt <= 213) {
                                    str = "lei";
                                } else if (parseInt >= 300 && parseInt <= 399) {
                                    str = "yu";
                                } else if (parseInt >= 400 && parseInt <= 499) {
                                    str = "xue";
                                } else if (parseInt == 500 || parseInt == 501 || parseInt == 509 || parseInt == 510 || parseInt == 514 || parseInt == 515 || parseInt == 502 || (parseInt >= 511 && parseInt <= 513)) {
                                    str = "wu";
                                } else if (parseInt >= 503 && parseInt <= 508) {
                                    str = "shachen";
                                } else {
                                    str = "qing";
                                }
                            } else {
                                str = "qing";
                            }
                        } catch (NumberFormatException unused) {
                            str = "qing";
                        }
                    } else {
                        str = "qing";
                    }
                    weatherDataBean.setWea_img(str);
                    // The raw icon codes are kept beside the derived key.
                    weatherDataBean.setWea_day_img(weatherDaily.getIconDay());
                    weatherDataBean.setWea_night_img(weatherDaily.getIconNight());
                    weatherDataBean.setWin(weatherDaily.getWindDirDay());
                    weatherDataBean.setWin_day(weatherDaily.getWindScaleDay());
                    weatherDataBean.setHumidity(weatherDaily.getHumidity());
                    weatherDataBean.setUvIndex(weatherDaily.getUvIndex());
                    weatherDataBean.setSunrise(weatherDaily.getSunrise());
                    weatherDataBean.setSunset(weatherDaily.getSunset());
                    arrayList.add(weatherDataBean);
                }
                FortyDayWeatherFragment fortyDayWeatherFragment2 = fragment;
                // The list is assigned before the message is sent, so the handler that receives
                // message 1 sees the new data. The send is delayed 200 ms.
                fortyDayWeatherFragment2.weatherData = arrayList;
                fortyDayWeatherFragment2.handler.sendEmptyMessageDelayed(1, 200L);
                return;
            }
            fragment.handler.post(() -> {
                if (fragment.swipeRefresh != null) fragment.swipeRefresh.setRefreshing(false);
                fragment.showEmptyState();
            });
        }
    }
}

// Stand-in for the older weather SDK (com.qweather.sdk, v4): the daily forecast of a location.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.response.weather.WeatherDaily;

import java.util.List;

public class WeatherDailyBean {
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    /** One day of the forecast. */
    public static class DailyBean extends WeatherDaily {
    }
}

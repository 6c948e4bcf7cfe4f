// Stand-in for the weather SDK's older form (com.qweather.sdk): the daily forecast of a location.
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

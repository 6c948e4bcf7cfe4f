// Stand-in for the older weather SDK (com.qweather.sdk, v4): the hourly forecast of a location.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.response.weather.WeatherHourly;

import java.util.List;

public class WeatherHourlyBean {
    private String code;
    private List<HourlyBean> hourly;

    /** The answer's status code, "200" for a found forecast. */
    public String getCode() {
        return code;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    /** One hour of the forecast. */
    public static class HourlyBean extends WeatherHourly {
    }
}

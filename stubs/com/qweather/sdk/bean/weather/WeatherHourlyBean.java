// Stand-in for the weather SDK's older form (com.qweather.sdk): the hourly forecast of a location.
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

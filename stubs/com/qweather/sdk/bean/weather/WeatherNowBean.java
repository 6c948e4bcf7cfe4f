// Stand-in for the weather SDK's older form (com.qweather.sdk): the current weather of a location.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.response.weather.WeatherNow;

public class WeatherNowBean {
    private WeatherNow now;

    public WeatherNow getNow() {
        return now;
    }
}

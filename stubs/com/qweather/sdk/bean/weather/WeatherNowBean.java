// Stand-in for the older weather SDK (com.qweather.sdk, v4): the current weather of a location.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.response.weather.WeatherNow;

public class WeatherNowBean {
    private WeatherNow now;

    public WeatherNow getNow() {
        return now;
    }
}

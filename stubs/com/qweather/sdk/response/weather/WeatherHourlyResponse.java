// Stand-in for the weather SDK (com.qweather.sdk, v5): the hourly forecast of a location.
package com.qweather.sdk.response.weather;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class WeatherHourlyResponse extends BaseResponse {
    private List<WeatherHourly> hourly;

    public List<WeatherHourly> getHourly() {
        return hourly;
    }
}

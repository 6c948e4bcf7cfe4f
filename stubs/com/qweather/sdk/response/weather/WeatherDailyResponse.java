// Stand-in for the weather SDK (com.qweather.sdk, v5): the daily forecast of a location.
package com.qweather.sdk.response.weather;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class WeatherDailyResponse extends BaseResponse {
    private List<WeatherDaily> daily;

    public List<WeatherDaily> getDaily() {
        return daily;
    }
}

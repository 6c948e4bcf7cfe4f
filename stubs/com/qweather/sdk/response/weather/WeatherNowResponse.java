// Stand-in for the weather SDK (com.qweather.sdk, v5): the current weather of a location.
package com.qweather.sdk.response.weather;

import com.qweather.sdk.response.BaseResponse;

public class WeatherNowResponse extends BaseResponse {
    private WeatherNow now;

    public WeatherNow getNow() {
        return now;
    }
}

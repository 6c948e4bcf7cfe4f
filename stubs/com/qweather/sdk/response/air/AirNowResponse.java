// Stand-in for the weather SDK (com.qweather.sdk, v5): the current air quality of a location.
package com.qweather.sdk.response.air;

import com.qweather.sdk.response.BaseResponse;

public class AirNowResponse extends BaseResponse {
    private AirNow now;

    public AirNow getNow() {
        return now;
    }
}

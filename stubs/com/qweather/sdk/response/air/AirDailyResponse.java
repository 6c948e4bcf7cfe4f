// Stand-in for the weather SDK (com.qweather.sdk, v5): the air-quality forecast of a location.
package com.qweather.sdk.response.air;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class AirDailyResponse extends BaseResponse {
    private List<AirDaily> daily;

    public List<AirDaily> getDaily() {
        return daily;
    }
}

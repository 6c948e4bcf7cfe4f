// Stand-in for the weather SDK (com.qweather.sdk, v5): the precipitation of the next two hours,
// five minutes a step (GET v7/sdk5/minutely/5m).
package com.qweather.sdk.response.minutely;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class MinutelyResponse extends BaseResponse {
    private List<Minutely> minutely;

    public List<Minutely> getMinutely() {
        return minutely;
    }
}

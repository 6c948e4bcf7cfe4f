// Stand-in for the weather SDK (com.qweather.sdk, v5): the living indices of a location.
package com.qweather.sdk.response.indices;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class IndicesDailyResponse extends BaseResponse {
    private List<IndicesDaily> daily;

    public List<IndicesDaily> getDaily() {
        return daily;
    }
}

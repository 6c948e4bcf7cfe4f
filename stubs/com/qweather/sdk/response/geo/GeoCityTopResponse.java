// Stand-in for the weather SDK (com.qweather.sdk, v5): the top cities (GET geo/v2/sdk5/city/top).
package com.qweather.sdk.response.geo;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class GeoCityTopResponse extends BaseResponse {
    private List<Location> topCityList;

    public List<Location> getTopCityList() {
        return topCityList;
    }
}

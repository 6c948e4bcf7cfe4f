// Stand-in for the weather SDK (com.qweather.sdk, v5): the cities a look-up found (GET
// geo/v2/sdk5/city/lookup).
package com.qweather.sdk.response.geo;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class GeoCityLookupResponse extends BaseResponse {
    private List<Location> location;

    public List<Location> getLocation() {
        return location;
    }
}

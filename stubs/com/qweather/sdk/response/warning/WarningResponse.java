// Stand-in for the weather SDK (com.qweather.sdk, v5): the weather warnings in force at a location.
package com.qweather.sdk.response.warning;

import com.qweather.sdk.response.BaseResponse;

import java.util.List;

public class WarningResponse extends BaseResponse {
    private List<Warning> warning;

    public List<Warning> getWarning() {
        return warning;
    }
}

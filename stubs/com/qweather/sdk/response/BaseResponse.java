// Stand-in for the weather SDK (com.qweather.sdk, v5): what every answer holds.
package com.qweather.sdk.response;

public abstract class BaseResponse {
    private String code;
    private String updateTime;

    public String getCode() {
        return code;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}

// Stand-in for the weather SDK (com.qweather.sdk, v5): what every answer holds.
package com.qweather.sdk.response;

public abstract class BaseResponse {
    private String code; // read by the older SDK form's beans (WeatherHourlyBean.getCode)
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }
}

// Stand-in for the weather SDK (com.qweather.sdk, v5): one day of the air-quality forecast (GET
// v7/sdk5/air/5d).
package com.qweather.sdk.response.air;

public class AirDaily {
    private String fxDate;
    private String category;

    public String getFxDate() {
        return fxDate;
    }

    public String getCategory() {
        return category;
    }
}

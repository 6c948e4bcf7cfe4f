// Stand-in for the older weather SDK (com.qweather.sdk, v4): the current air quality of a
// location.
package com.qweather.sdk.bean.air;

import com.qweather.sdk.response.air.AirNow;

public class AirNowBean {
    private AirNow now;

    public AirNow getNow() {
        return now;
    }
}

// Stand-in for the weather SDK's older form (com.qweather.sdk): the current air quality of a
// location.
package com.qweather.sdk.bean.air;

import com.qweather.sdk.response.air.AirNow;

public class AirNowBean {
    private AirNow now;

    public AirNow getNow() {
        return now;
    }
}

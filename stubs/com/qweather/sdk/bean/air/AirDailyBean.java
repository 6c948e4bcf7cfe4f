// Stand-in for the older weather SDK (com.qweather.sdk, v4): the air-quality forecast of a
// location.
package com.qweather.sdk.bean.air;

import com.qweather.sdk.response.air.AirDaily;

import java.util.List;

public class AirDailyBean {
    private List<DailyBean> daily;

    public List<DailyBean> getAirDaily() {
        return daily;
    }

    /** One day of the forecast. */
    public static class DailyBean extends AirDaily {
    }
}

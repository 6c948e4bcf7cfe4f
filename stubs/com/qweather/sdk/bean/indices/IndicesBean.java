// Stand-in for the weather SDK's older form (com.qweather.sdk): the living indices of a location.
package com.qweather.sdk.bean.indices;

import com.qweather.sdk.response.indices.IndicesDaily;

import java.util.List;

public class IndicesBean {
    private List<DailyBean> daily;

    public List<DailyBean> getDailyList() {
        return daily;
    }

    /** One index of the day. */
    public static class DailyBean extends IndicesDaily {
    }
}

// Stand-in for the older weather SDK (com.qweather.sdk, v4): the living indices of a location.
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

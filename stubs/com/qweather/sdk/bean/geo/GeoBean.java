// Stand-in for the older weather SDK (com.qweather.sdk, v4): the cities a look-up found.
package com.qweather.sdk.bean.geo;

import com.qweather.sdk.response.geo.Location;

import java.util.List;

public class GeoBean {
    private List<LocationBean> location;

    public List<LocationBean> getLocationBean() {
        return location;
    }

    /** One city. */
    public static class LocationBean extends Location {
    }
}

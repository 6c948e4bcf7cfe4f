// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the minute precipitation
// request, which takes coordinates.
package com.qweather.sdk.parameter.minutely;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

public final class MinutelyParameter extends ApiParameter {
    public MinutelyParameter(double longitude, double latitude) {
        query.put("location", longitude + "," + latitude);
    }

    public MinutelyParameter lang(Lang lang) {
        return with("lang", lang.code);
    }
}

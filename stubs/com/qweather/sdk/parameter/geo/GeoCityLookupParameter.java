// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of a city look-up.
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.parameter.ApiParameter;

public final class GeoCityLookupParameter extends ApiParameter {
    /** @param location a name or part of one, a location id, or "lon,lat" */
    public GeoCityLookupParameter(String location) {
        query.put("location", location);
    }

    public GeoCityLookupParameter range(Range range) {
        return with("range", range.code);
    }

    public GeoCityLookupParameter number(int number) {
        return with("number", String.valueOf(number));
    }

    public GeoCityLookupParameter lang(Lang lang) {
        return with("lang", lang.code);
    }
}

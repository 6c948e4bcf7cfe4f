// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the weather requests.
package com.qweather.sdk.parameter.weather;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.ApiParameter;

public final class WeatherParameter extends ApiParameter {
    /** @param location a location id or "lon,lat" */
    public WeatherParameter(String location) {
        query.put("location", location);
    }

    public WeatherParameter lang(Lang lang) {
        return with("lang", lang.code);
    }

    public WeatherParameter unit(Unit unit) {
        return with("unit", unit.code);
    }
}

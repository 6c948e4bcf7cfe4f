// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the air-quality requests.
package com.qweather.sdk.parameter.air;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

public final class AirParameter extends ApiParameter {
    public AirParameter(String location) {
        query.put("location", location);
    }

    public AirParameter lang(Lang lang) {
        return with("lang", lang.code);
    }
}

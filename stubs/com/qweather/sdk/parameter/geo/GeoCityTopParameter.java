// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the top-cities list.
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.parameter.ApiParameter;

public final class GeoCityTopParameter extends ApiParameter {
    public GeoCityTopParameter range(Range range) {
        return with("range", range.code);
    }

    public GeoCityTopParameter number(int number) {
        return with("number", String.valueOf(number));
    }

    public GeoCityTopParameter lang(Lang lang) {
        return with("lang", lang.code);
    }
}

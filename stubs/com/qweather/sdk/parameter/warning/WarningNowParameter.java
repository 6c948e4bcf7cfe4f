// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the current-warnings request.
package com.qweather.sdk.parameter.warning;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

public final class WarningNowParameter extends ApiParameter {
    public WarningNowParameter(String location) {
        query.put("location", location);
    }

    public WarningNowParameter lang(Lang lang) {
        return with("lang", lang.code);
    }
}

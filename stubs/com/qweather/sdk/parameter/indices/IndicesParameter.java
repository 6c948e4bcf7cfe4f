// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the living-indices requests.
package com.qweather.sdk.parameter.indices;

import com.qweather.sdk.basic.Indices;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

public final class IndicesParameter extends ApiParameter {
    public IndicesParameter(String location, Indices... types) {
        query.put("location", location);
        StringBuilder type = new StringBuilder();
        for (Indices t : types) {
            type.append(type.length() == 0 ? "" : ",").append(t.code);
        }
        query.put("type", type.toString());
    }

    public IndicesParameter lang(Lang lang) {
        return with("lang", lang.code);
    }
}

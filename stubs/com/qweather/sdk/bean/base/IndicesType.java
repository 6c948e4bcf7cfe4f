// Stand-in for the weather SDK's older form (com.qweather.sdk): the kinds of living indices asked
// for; each value is the SDK client's Indices value of the same name.
package com.qweather.sdk.bean.base;

import com.qweather.sdk.basic.Indices;

public enum IndicesType {
    ALL;

    public Indices sdk() {
        return Indices.valueOf(name());
    }
}

// Stand-in for the older weather SDK (com.qweather.sdk, v4): the kinds of living indices asked
// for; each value is the SDK client's Indices value of the same name.
package com.qweather.sdk.bean.base;

import com.qweather.sdk.basic.Indices;

public enum IndicesType {
    ALL;

    public Indices sdk() {
        return Indices.valueOf(name());
    }
}

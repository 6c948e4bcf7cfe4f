// Stand-in for the older weather SDK (com.qweather.sdk, v4): the unit system of a request; each
// value is the SDK client's value of the same name.
package com.qweather.sdk.bean.base;

public enum Unit {
    METRIC;

    public com.qweather.sdk.basic.Unit sdk() {
        return com.qweather.sdk.basic.Unit.valueOf(name());
    }
}

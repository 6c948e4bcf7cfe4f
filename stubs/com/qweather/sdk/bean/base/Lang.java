// Stand-in for the weather SDK's older form (com.qweather.sdk): the language of a request; each
// value is the SDK client's value of the same name.
package com.qweather.sdk.bean.base;

public enum Lang {
    ZH_HANS;

    public com.qweather.sdk.basic.Lang sdk() {
        return com.qweather.sdk.basic.Lang.valueOf(name());
    }
}

// Stand-in for the older weather SDK (com.qweather.sdk, v4): the language of a request; each
// value is the SDK client's value of the same name.
package com.qweather.sdk.bean.base;

public enum Lang {
    ZH_HANS;

    public com.qweather.sdk.basic.Lang sdk() {
        return com.qweather.sdk.basic.Lang.valueOf(name());
    }
}

// Stand-in for the weather SDK (com.qweather.sdk, v5): the language of the answers.
package com.qweather.sdk.basic;

public enum Lang {
    ZH_HANS("zh-hans");

    public final String code;

    Lang(String code) {
        this.code = code;
    }
}

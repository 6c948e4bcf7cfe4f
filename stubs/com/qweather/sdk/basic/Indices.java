// Stand-in for the weather SDK (com.qweather.sdk, v5): the kinds of living indices asked for.
package com.qweather.sdk.basic;

public enum Indices {
    ALL("0");

    public final String code;

    Indices(String code) {
        this.code = code;
    }
}

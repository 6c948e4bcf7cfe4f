// Stand-in for the weather SDK (com.qweather.sdk, v5): the unit system of the answers.
package com.qweather.sdk.basic;

public enum Unit {
    METRIC("m");

    public final String code;

    Unit(String code) {
        this.code = code;
    }
}

// Stand-in for the weather SDK (com.qweather.sdk, v5): the region a city search is kept to.
package com.qweather.sdk.basic;

public enum Range {
    CN("cn");

    public final String code;

    Range(String code) {
        this.code = code;
    }
}

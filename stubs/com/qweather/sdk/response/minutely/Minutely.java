// Stand-in for the weather SDK (com.qweather.sdk, v5): the precipitation of five minutes.
package com.qweather.sdk.response.minutely;

public class Minutely {
    private String precip;

    public String getPrecip() {
        return precip;
    }
}

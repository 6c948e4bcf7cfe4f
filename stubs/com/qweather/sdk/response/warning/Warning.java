// Stand-in for the weather SDK (com.qweather.sdk, v5): one weather warning (GET
// v7/sdk5/warning/now).
package com.qweather.sdk.response.warning;

public class Warning {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}

// Stand-in for the older weather SDK (com.qweather.sdk, v4): the weather warnings in force at a
// location.
package com.qweather.sdk.bean.warning;

import com.qweather.sdk.response.warning.Warning;

import java.util.List;

public class WarningBean {
    private List<Warning> warning;

    public List<Warning> getWarningList() {
        return warning;
    }
}

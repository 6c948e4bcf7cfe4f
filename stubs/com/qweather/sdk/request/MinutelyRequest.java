// Stand-in for the weather SDK (com.qweather.sdk, v5): the request of the minute precipitation,
// written like the SDK's request classes in src/main.
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.minutely.MinutelyParameter;

/**
 * request of minutely_5m
 */
public final class MinutelyRequest implements Request {
    /** path type of request */
    public final int pathType;
    /** paramater of request */
    public final MinutelyParameter parameter;

    /** constructor of {@link MinutelyRequest} */
    public MinutelyRequest(int pathType, MinutelyParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathTypes.ordinal(pathType)) {
            case 0: {
                return "v7/sdk5/minutely/5m";
            }
            default: {
                // The message names pathType 1 as MINUTELY_5M; any other value prints null.
                throw new RuntimeException("unknown path '" + (pathType == 1 ? "MINUTELY_5M" : "null") + "' found");
            }
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }

}

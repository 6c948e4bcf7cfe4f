/*
 * Pairs an air-quality parameter with a path type and turns that type into the fixed API path for
 * current or 5-day air data.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.air.AirParameter;

/**
 * request of air_now or air_5d
 */
public final class AirRequest implements Request {
    /** path type of request */
    public final int pathType;
    /** paramater of request */
    public final AirParameter parameter;

    /** constructor of {@link AirRequest} */
    public AirRequest(int pathType, AirParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Dispatches on PathTypes.ordinal(pathType): 0 gives the now path, 1 gives the 5-day path,
        // and anything else throws. The message names pathType 1 as AIR_NOW, 2 as AIR_5D and any
        // other value as null.
        switch (PathTypes.ordinal(pathType)) {
            case 0: {
                return "/v7/sdk5/air/now";
            }
            case 1: {
                return "/v7/sdk5/air/5d";
            }
            default: {
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "AIR_NOW" : pathType == 2 ? "AIR_5D" : "null") + "' found");
            }
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }

}

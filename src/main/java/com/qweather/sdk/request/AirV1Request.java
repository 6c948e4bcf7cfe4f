/*
 * Builds the v1 air-quality path for current, hourly or daily data and appends the parameter's
 * latitude and longitude as path segments, so the location travels in the path itself.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.air.AirV1Parameter;

/**
 * request of v1 current, hourly or daily air quality
 */
public final class AirV1Request implements Request {
    /** path type of request */
    public final int pathType;
    /** parameter of request */
    public final AirV1Parameter parameter;

    /** constructor of {@link AirV1Request} */
    public AirV1Request(int pathType, AirV1Parameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Since the field is declared AirV1Parameter, this test fails only for a null parameter.
        if (!(parameter instanceof AirV1Parameter)) {
            throw new RuntimeException("wrong parameter '" + parameter.getClass() + "' found");
        }
        String path;
        // Ordinals 0, 1 and 2 pick current, hourly and daily, and any other ordinal throws; the
        // error message maps pathType 1 to 3 onto their names and prints null otherwise.
        switch (PathTypes.ordinal(pathType)) {
            case 0:
                path = "airquality/v1/sdk5/current/";
                break;
            case 1:
                path = "airquality/v1/sdk5/hourly/";
                break;
            case 2:
                path = "airquality/v1/sdk5/daily/";
                break;
            default:
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "AIR_V1_CURRENT"
                        : pathType == 2 ? "AIR_V1_HOURLY"
                        : pathType == 3 ? "AIR_V1_DAILY" : "null") + "' found");
        }
        // Latitude comes before longitude: if getLatitude() returns "39.90" and getLongitude()
        // returns "116.41", ordinal 1 yields airquality/v1/sdk5/hourly/39.90/116.41.
        return path + parameter.getLatitude() + "/" + parameter.getLongitude();
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }

}

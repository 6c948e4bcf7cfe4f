// Stand-in for the weather SDK (com.qweather.sdk, v5): parameters of the v1 air-quality requests
// (the coordinates go into the path, see AirV1Request).
package com.qweather.sdk.parameter.air;

import com.qweather.sdk.parameter.ApiParameter;

public final class AirV1Parameter extends ApiParameter {
    private final double latitude;
    private final double longitude;

    public AirV1Parameter(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

/*
 * Pairs any ApiParameter with a path type and maps the type onto the sun, moon or solar elevation
 * angle path, returning the parameter untouched for the caller to send.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;

/**
 * request of sun, moon or solar elevation angel
 */
public final class AstronomyRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final ApiParameter parameter;

	/** constructor of {@link AstronomyRequest} */
	public AstronomyRequest(int pathType, ApiParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinals 0 to 2 select sun, moon and solar elevation angle. Other ordinals throw, naming
		// pathType 1 to 3 in the message and printing null for any other value.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "/v7/sdk5/astronomy/sun";
			}
			case 1: {
				return "/v7/sdk5/astronomy/moon";
			}
			case 2: {
				return "/v7/sdk5/astronomy/solar-elevation-angle";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "ASTRONOMY_SUN"
						: pathType == 2 ? "ASTRONOMY_MOON"
						: pathType == 3 ? "ASTRONOMY_SOLAR_ELEVATION_ANGEL" : "null") + "' found");
			}
		}

	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

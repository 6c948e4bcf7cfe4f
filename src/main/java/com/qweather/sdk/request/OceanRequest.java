/*
 * Maps a path type onto the ocean tide path or the ocean currents path, carrying an
 * OceanParameter.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.ocean.OceanParameter;

/**
 * request of ocean_currents or ocean_tide
 */
public final class OceanRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final OceanParameter parameter;

	/** constructor of {@link OceanRequest} */
	public OceanRequest(int pathType, OceanParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// The cases are listed out of order: ordinal 1 is currents and 0 is tide. In the error
		// message, pathType 1 is labelled OCEAN_TIDE and 2 OCEAN_CURRENTS, and other values print
		// null.
		switch (PathTypes.ordinal(pathType)) {
			case 1: {
				return "v7/sdk5/ocean/currents";
			}
			case 0: {
				return "v7/sdk5/ocean/tide";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "OCEAN_TIDE" : pathType == 2 ? "OCEAN_CURRENTS" : "null") + "' found");
			}
		}
	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

/*
 * Maps a path type onto one of four geo lookup paths, for cities or for points of interest, and
 * keeps the parameter as given.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;

/**
 * request of city_lookup / city_top / poi_lookup / poi_range
 */
public final class GeoRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final ApiParameter parameter;

	/** constructor of {@link GeoRequest} */
	public GeoRequest(int pathType, ApiParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinals 0 to 3 give city lookup, city top, POI lookup and POI range. Any other ordinal
		// throws, and the message names pathType 1 to 4 or prints null.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "geo/v2/sdk5/city/lookup";
			}
			case 1: {
				return "geo/v2/sdk5/city/top";
			}
			case 2: {
				return "geo/v2/sdk5/poi/lookup";
			}
			case 3: {
				return "geo/v2/sdk5/poi/range";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "CITY_LOOKUP"
						: pathType == 2 ? "CITY_TOP"
						: pathType == 3 ? "POI_LOOKUP"
						: pathType == 4 ? "POI_RANGE" : "null") + "' found");
			}
		}

	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

/*
 * Maps a path type onto the storm list, storm track or storm forecast path, leaving the parameter
 * as given.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;

/**
 * request of tropical_list or track or forecast
 */
public final class TropicalRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final ApiParameter parameter;

	/** constructor of {@link TropicalRequest} */
	public TropicalRequest(int pathType, ApiParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinals 0, 1 and 2 give list, track and forecast. Other ordinals throw, naming pathType
		// 1 to 3 in the message or printing null for any other value.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "v7/sdk5/tropical/storm-list";
			}
			case 1: {
				return "v7/sdk5/tropical/storm-track";
			}
			case 2: {
				return "v7/sdk5/tropical/storm-forecast";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "TROPICAL_LIST"
						: pathType == 2 ? "TROPICAL_TRACK"
						: pathType == 3 ? "TROPICAL_FORECAST" : "null") + "' found");
			}
		}
	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

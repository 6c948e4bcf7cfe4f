/*
 * Maps a path type onto the 1-day or 3-day indices path and hands back the IndicesParameter
 * unchanged.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.indices.IndicesParameter;

/**
 * request of indices 1d or 3d
 */
public final class IndicesRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final IndicesParameter parameter;

	/** constructor of {@link IndicesRequest} */
	public IndicesRequest(int pathType, IndicesParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinal 0 selects 1d and 1 selects 3d. Any other value throws, naming pathType 1 and 2
		// in the message or printing null.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "v7/sdk5/indices/1d";
			}
			case 1: {
				return "v7/sdk5/indices/3d";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "INDICES_1D" : pathType == 2 ? "INDICES_3D" : "null") + "' found");
			}
		}
	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

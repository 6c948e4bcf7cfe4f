/*
 * Maps a path type onto the historical weather path or the historical air path; both use
 * HistoricalAirParameter as their parameter type.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.historical.HistoricalAirParameter;

/**
 * request of historical weather or air quality
 */
public final class HistoricalRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final HistoricalAirParameter parameter;

	/** constructor of {@link HistoricalRequest} */
	public HistoricalRequest(int pathType, HistoricalAirParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinal 0 is weather and 1 is air, and any other ordinal throws. The message names
		// pathType 1 as HISTORICAL_WEATHER, 2 as HISTORICAL_AIR and anything else as null.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "v7/sdk5/historical/weather";
			}
			case 1: {
				return "v7/sdk5/historical/air";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "HISTORICAL_WEATHER" : pathType == 2 ? "HISTORICAL_AIR" : "null") + "' found");
			}
		}
	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

/*
 * Maps a path type onto the grid weather path for current conditions, 3-day or 7-day forecasts, or
 * 24-hour or 72-hour forecasts, with a GridWeatherParameter carried alongside.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.grid.GridWeatherParameter;

/**
 * request of now, 3d, 7d, 24h, 72h
 */
public final class GridRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final GridWeatherParameter parameter;

	/** constructor of {@link GridRequest} */
	public GridRequest(int pathType, GridWeatherParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinals 0 to 4 follow the order now, 3d, 7d, 24h, 72h. Adding a path needs both a case
		// here and a name in the error message, where pathType 1 to 5 are labelled and other
		// values print null.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "v7/sdk5/grid-weather/now";
			}
			case 1: {
				return "v7/sdk5/grid-weather/3d";
			}
			case 2: {
				return "v7/sdk5/grid-weather/7d";
			}
			case 3: {
				return "v7/sdk5/grid-weather/24h";
			}
			case 4: {
				return "v7/sdk5/grid-weather/72h";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "GRID_WEATHER_NOW"
						: pathType == 2 ? "GRID_WEATHER_3D"
						: pathType == 3 ? "GRID_WEATHER_7D"
						: pathType == 4 ? "GRID_WEATHER_24H"
						: pathType == 5 ? "GRID_WEATHER_72H" : "null") + "' found");
			}
		}

	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

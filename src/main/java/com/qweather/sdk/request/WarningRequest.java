/*
 * Maps a path type onto the current-warning path or the warning-list path, with any ApiParameter
 * carried alongside.
 */
package com.qweather.sdk.request;

import com.qweather.sdk.callback.PathTypes;
import com.qweather.sdk.parameter.ApiParameter;

/**
 * request of warning_now or warning_list
 */
public final class WarningRequest implements Request{
	/** path type of request */
	public final int pathType;
	/** paramater of request */
	public final ApiParameter parameter;

	/** constructor of {@link WarningRequest} */
	public WarningRequest(int pathType, ApiParameter parameter) {
		this.pathType = pathType;
		this.parameter = parameter;
	}

	@Override
	public String getPath() {
		// Ordinal 0 is now and 1 is list. Anything else throws, labelling pathType 1 and 2 in the
		// message or printing null.
		switch (PathTypes.ordinal(pathType)) {
			case 0: {
				return "v7/sdk5/warning/now";
			}
			case 1: {
				return "v7/sdk5/warning/list";
			}
			default: {
				throw new RuntimeException("unknown path '"
						+ (pathType == 1 ? "WARNING_NOW" : pathType == 2 ? "WARNING_LIST" : "null") + "' found");
			}
		}
	}

	@Override
	public ApiParameter getParameter() {
		return parameter;
	}

}

// Stand-in for the weather SDK (com.qweather.sdk, v5): a parameter type its request classes name;
// the app sends no such request.
package com.qweather.sdk.parameter.historical;

import com.qweather.sdk.parameter.ApiParameter;

public final class HistoricalAirParameter extends ApiParameter {
}

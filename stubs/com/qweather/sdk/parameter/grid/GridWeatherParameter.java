// Stand-in for the weather SDK (com.qweather.sdk, v5): a parameter type its request classes name;
// the app sends no such request.
package com.qweather.sdk.parameter.grid;

import com.qweather.sdk.parameter.ApiParameter;

public final class GridWeatherParameter extends ApiParameter {
}

// Stand-in for the weather SDK (com.qweather.sdk, v5): a parameter type its request classes name;
// the app sends no such request.
package com.qweather.sdk.parameter.ocean;

import com.qweather.sdk.parameter.ApiParameter;

public final class OceanParameter extends ApiParameter {
}

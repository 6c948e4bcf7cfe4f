// Stand-in for the weather SDK (com.qweather.sdk, v5): what the client sends, a path under the base
// URL and the query parameters.
package com.qweather.sdk.request;

import com.qweather.sdk.parameter.ApiParameter;

public interface Request {
    String getPath();

    ApiParameter getParameter();
}

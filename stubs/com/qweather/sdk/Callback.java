// Stand-in for the weather SDK (com.qweather.sdk, v5): the answer of one request.
package com.qweather.sdk;

import com.qweather.sdk.response.error.ErrorResponse;

public interface Callback<T> {
    /** The server answered 200; the body decoded as the request's response class. */
    void onSuccess(T response);

    /** The server answered with another status; the body decoded as the error reply. */
    void onFailure(ErrorResponse errorResponse);

    /** The request could not be sent or its answer could not be read. */
    void onException(Throwable throwable);
}

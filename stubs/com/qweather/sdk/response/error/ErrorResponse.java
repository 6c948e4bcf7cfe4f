// Stand-in for the weather SDK (com.qweather.sdk, v5): the body of an answer other than 200,
// {"error":{"status":404,"type":"...","title":"...","detail":"..."}}.
package com.qweather.sdk.response.error;

public class ErrorResponse {
    private ErrorDetail error;

    public ErrorDetail getError() {
        return error;
    }

    @Override
    public String toString() {
        return error == null ? "ErrorResponse(error=null)"
                : "ErrorResponse(status=" + error.getStatus() + ", type=" + error.getType()
                + ", title=" + error.getTitle() + ", detail=" + error.getDetail() + ")";
    }
}

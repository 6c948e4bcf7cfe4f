// Stand-in for the weather SDK (com.qweather.sdk, v5): what went wrong with a request.
package com.qweather.sdk.response.error;

public class ErrorDetail {
    private int status;
    private String type;
    private String title;
    private String detail;

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}

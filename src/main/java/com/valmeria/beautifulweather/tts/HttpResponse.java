package com.valmeria.beautifulweather.tts;

/**
 * A service's answer: the status code and the body, which is the result on success and the error
 * message otherwise (then getResult is null).
 */
public class HttpResponse {
    private final int statusCode;
    private final String result;
    private final String errorMessage;

    public HttpResponse(int statusCode, String result, String errorMessage) {
        this.statusCode = statusCode;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

package com.valmeria.beautifulweather.utils.net;

/**
 * Errors of the app's server.
 */
public class ESRetrofitUtil {
    /** The server refused a request: its code and message. */
    public static class APIException extends RuntimeException {
        public String code;
        public String message;

        public APIException(String code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}

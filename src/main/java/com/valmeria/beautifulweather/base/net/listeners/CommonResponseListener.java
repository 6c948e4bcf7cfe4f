package com.valmeria.beautifulweather.base.net.listeners;

/**
 * The answer of one request, called on the main thread.
 */
public interface CommonResponseListener {
    /**
     * @param response the body read into the handle's class
     * @param json the body as it came
     */
    void onSuccess(Object response, String json);

    /** The request failed, was answered with a status other than 2xx, or its body was unreadable. */
    void onFailure(Object reason);
}

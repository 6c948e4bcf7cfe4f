package com.valmeria.beautifulweather.base.net.responses;

import com.valmeria.beautifulweather.base.net.listeners.CommonResponseListener;

/**
 * What to do with an answer: the class its JSON body is read into, and the listener told.
 */
public class DisposeDataHandle {
    public final Class<?> clazz;
    public final CommonResponseListener listener;

    public DisposeDataHandle(Class<?> clazz, CommonResponseListener listener) {
        this.clazz = clazz;
        this.listener = listener;
    }
}

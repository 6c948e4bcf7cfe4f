/*
 * Generic envelope that pairs a status code and msg with a payload of type T.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    /**
     * Success means that code equals 0 exactly, so code 1 or -1 both return false.
     */
    public boolean isSuccess() {
        return code == 0;
    }

}

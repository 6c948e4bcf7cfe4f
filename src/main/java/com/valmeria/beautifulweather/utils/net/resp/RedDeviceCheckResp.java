/*
 * Holds one boolean, isRed, which is false unless set.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class RedDeviceCheckResp implements Serializable {
    public boolean isRed;
}

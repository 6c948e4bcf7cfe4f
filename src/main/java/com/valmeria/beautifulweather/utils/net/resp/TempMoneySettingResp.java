/*
 * Holds a single float money value, which is zero unless set.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class TempMoneySettingResp implements Serializable {
    public float money;
}

/*
 * Holds a single string field named t.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class WithdrawalResp implements Serializable {
    public String t;
}

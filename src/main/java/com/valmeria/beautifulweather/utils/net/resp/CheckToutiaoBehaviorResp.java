/*
 * Holds a boolean flag and a count that may be null because it is a boxed Long.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class CheckToutiaoBehaviorResp implements Serializable {
    public boolean isGetGamePlay;
    public Long getGamePlayCount;

}

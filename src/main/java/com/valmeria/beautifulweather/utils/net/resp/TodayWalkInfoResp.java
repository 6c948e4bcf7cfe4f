/*
 * Daily walk state made of three flags, a step count, a float rate and two amounts, where
 * newWingRed may be null because it is a boxed Long.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class TodayWalkInfoResp implements Serializable {
    public boolean isGetTodayWalkRed;
    public boolean isGetNewMoneyRed;
    public boolean isGetNewWingRed;
    public int walk;
    public float walkWingRate;
    public float newMoneyRed;
    public Long newWingRed;


}

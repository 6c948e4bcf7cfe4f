/*
 * Holds only a platforms string for a withdraw rule request.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class WithdrawRuleRequest {
    public String platforms;
}

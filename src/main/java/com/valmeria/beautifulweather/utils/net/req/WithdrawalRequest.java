/*
 * Carries id, type, account and true name strings for a withdrawal.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class WithdrawalRequest {
    public String id;
    public String type;
    public String account;
    public String trueName;
}

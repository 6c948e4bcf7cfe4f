/*
 * Carries page and pagesize integers for a withdrawal record query.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class WithdrawalRecorderRequest {
    public int page;
    public int pagesize;
}

/*
 * Carries page and pagesize integers for an income record query.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class IncomeRecorderRequest {
    public int page;
    public int pagesize;
}

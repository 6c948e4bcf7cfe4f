/*
 * Carries page and pagesize integers for a money ranking list query.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class MoneyRankingListRequest {
    public int page;
    public int pagesize;
}

/*
 * Carries a page number and a page size, both zero until assigned.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class CommonPageRequest {
    public int page;
    public int pagesize;
}

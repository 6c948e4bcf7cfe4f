/*
 * Carries a package name and an ad position string for an ad list request.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class AdListRequest {
    public String packageName;
    public String adPosition;
}

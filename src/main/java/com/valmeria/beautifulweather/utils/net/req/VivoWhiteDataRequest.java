/*
 * Carries an app package string and integer app type and ad type values.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class VivoWhiteDataRequest {
    public String appPackage;
    public int appType;
    public int adType;
}

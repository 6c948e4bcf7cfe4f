/*
 * Carries phone, code, app name and channel number strings for a login.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class CommonLoginRequest {
    public String phone;
    public String code;

    public String appName;
    public String channelNumber;
}

/*
 * Carries an ID card number and a real name for a real-name check.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class RealNameRequest {
    public String idCard;
    public String realName;
}

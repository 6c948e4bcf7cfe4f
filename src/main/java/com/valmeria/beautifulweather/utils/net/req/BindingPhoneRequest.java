/*
 * Carries a phone number string and a code string for binding a phone.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class BindingPhoneRequest {
    public String phone;
    public String code;
}

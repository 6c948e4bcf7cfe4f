/*
 * Carries code, phone and password strings for a test request.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class TestRequest {
    public String code;
    public String phone;
    public String password;
}

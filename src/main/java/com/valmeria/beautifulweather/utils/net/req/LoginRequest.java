/*
 * Holds only a code string for a login request.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class LoginRequest {
    public String code;
}

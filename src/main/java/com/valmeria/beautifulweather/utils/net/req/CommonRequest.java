/*
 * Holds one string field named empty, which stays null unless assigned.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class CommonRequest {
    public String empty;
}

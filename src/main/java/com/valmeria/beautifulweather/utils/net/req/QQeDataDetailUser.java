/*
 * Holds the two hashed device identifiers for the user of a single action.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class QQeDataDetailUser {
    public String hash_imei;
    public String hash_oaid;
}

/*
 * Wraps a single string in data, the only field of this request.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class EncryptionBaseRequest {
    public String data;

}

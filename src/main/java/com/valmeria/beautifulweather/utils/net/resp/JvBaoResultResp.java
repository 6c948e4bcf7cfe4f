/*
 * Result with an integer type, a url string, and a jumpId that may be null because it is a boxed
 * Long.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JvBaoResultResp implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("jumpId")
    public Long jumpId;
    @SerializedName("url")
    public String url;

}

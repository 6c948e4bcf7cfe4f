/*
 * Holds one integer that Gson reads from the number key.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayCanJubaoNumberResp implements Serializable {
    @SerializedName("number")
    public int number;

}

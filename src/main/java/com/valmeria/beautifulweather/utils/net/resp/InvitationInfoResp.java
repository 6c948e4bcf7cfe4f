/*
 * Invitation summary read by Gson through SerializedName keys that match the field names, so
 * renaming a field in Java keeps the same JSON key.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationInfoResp implements Serializable {
    /**
     * These money amounts are floats, while InvitationCodeResp holds money as a double.
     */
    @SerializedName("todayMoney")
    public float todayMoney;
    @SerializedName("cumulativeMoney")
    public float cumulativeMoney;

    @SerializedName("isHasInviter")
    public boolean isHasInviter;
    @SerializedName("inviterName")
    public String inviterName;
    @SerializedName("friendNumber")
    public int friendNumber;
    @SerializedName("code")
    public String code;


}

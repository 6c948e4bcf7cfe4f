/*
 * Invitation code reply, read by Gson, with an integer status, the code string and a double money
 * amount.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationCodeResp implements Serializable {
    // 0 未输入邀请码 1已邀请过人 无法再填写、 2 填写邀请码成功
    @SerializedName("status")
    public int status;
    @SerializedName("code")
    public String code;
    @SerializedName("money")
    public double money;

}

/*
 * Holds one float money value that Gson reads from the money key.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawalFirstGradeResp implements Serializable {
    @SerializedName("money")
    public float money;

}

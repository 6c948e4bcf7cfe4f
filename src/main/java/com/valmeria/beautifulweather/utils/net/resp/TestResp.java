/*
 * User record read by Gson, in which the JSON key customerId fills the field id.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestResp implements Serializable {
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("customerId")
    public int id;
    @SerializedName("nickname")
    public String nickname;

    /**
     * Prints id first, so id 5, nickname a and avatarUrl u give TestResp{id=5, nickname='a',
     * avatarUrl='u'}.
     */
    @Override
    public String toString() {
        return "TestResp{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}

package com.valmeria.beautifulweather.utils.entity;

import java.io.Serializable;

/**
 * The signed-in user as the app's server sends it.
 */
public class UserInfo implements Serializable {
    public String userid;
    public String nickname;
    public String avatar;
    /** Sign-in time, "yyyy-MM-dd HH:mm:ss". */
    public String createTime;
    public boolean isRealName;
    public boolean hasWithdrawal;
    public int videoRedNumber;
}

package com.valmeria.beautifulweather.utils.entity;

import java.io.Serializable;

/**
 * The app server's answer to a sign-in: the user.
 */
public class LoginDataInfo implements Serializable {
    public UserInfo info;
}

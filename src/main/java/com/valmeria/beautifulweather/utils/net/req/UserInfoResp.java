/*
 * Wraps one UserInfo in info and implements Serializable.
 */
package com.valmeria.beautifulweather.utils.net.req;

import com.valmeria.beautifulweather.utils.entity.UserInfo;

import java.io.Serializable;

public class UserInfoResp implements Serializable {
    public UserInfo info;
}

package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.UserInfo;

import java.io.Serializable;

/**
 * Same shape as req.UserInfoResp, but the two are separate types.
 */
public class UserInfoResp implements Serializable {
    public UserInfo info;
}

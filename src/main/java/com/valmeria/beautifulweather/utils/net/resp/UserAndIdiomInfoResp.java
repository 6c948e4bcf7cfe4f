package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

/**
 * userInfoResp nests a second wrapper, so the user info sits at userInfoResp.info.
 */
public class UserAndIdiomInfoResp implements Serializable {
    public UserInfoResp userInfoResp;
}

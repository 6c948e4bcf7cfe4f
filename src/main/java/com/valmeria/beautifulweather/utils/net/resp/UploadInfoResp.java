package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

/**
 * token and domain come back as plain strings; either may be null.
 */
public class UploadInfoResp implements Serializable {
    public String token;
    public String domain;
}

package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.CustomerAdInfo;

import java.util.List;

/**
 * list may be null when the key is absent; check it before use.
 */
public class AdListResp {
    public List<CustomerAdInfo> list;
}

/*
 * Wraps a list of AdInfo items in its single list field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import app.model.AdInfo;

import java.util.List;

public class AdListResp {
    public List<AdInfo> list;
}

/*
 * Wraps a list of MakeVideoInfo entries in its list field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.MakeVideoInfo;

import java.util.List;

public class VideoWelfareInfoResp {
    public List<MakeVideoInfo> list;
}

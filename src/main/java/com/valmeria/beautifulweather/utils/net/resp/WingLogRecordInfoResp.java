/*
 * Wraps a list of WingLogInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.WingLogInfo;

import java.io.Serializable;
import java.util.List;

public class WingLogRecordInfoResp implements Serializable {
    public List<WingLogInfo> list;

}

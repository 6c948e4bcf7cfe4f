/*
 * Wraps a list of IncomeRecordInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.IncomeRecordInfo;

import java.io.Serializable;
import java.util.List;

public class IncomeRecordInfoResp implements Serializable {
    public List<IncomeRecordInfo> list;

}

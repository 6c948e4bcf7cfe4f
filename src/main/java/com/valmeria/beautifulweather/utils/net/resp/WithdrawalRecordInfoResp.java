/*
 * Wraps a list of WithdrawalRecordInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.WithdrawalRecordInfo;

import java.io.Serializable;
import java.util.List;

public class WithdrawalRecordInfoResp implements Serializable {
    public List<WithdrawalRecordInfo> list;


}

/*
 * Wraps a list of FriendGameIncomeRecordInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.FriendGameIncomeRecordInfo;

import java.io.Serializable;
import java.util.List;

public class FriendGameIncomeRecordInfoResp implements Serializable {
    public List<FriendGameIncomeRecordInfo> list;

}

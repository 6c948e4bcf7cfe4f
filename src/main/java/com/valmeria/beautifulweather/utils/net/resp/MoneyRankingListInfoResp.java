/*
 * Wraps a list of RakingUserInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.RakingUserInfo;

import java.io.Serializable;
import java.util.List;

public class MoneyRankingListInfoResp implements Serializable {
    public List<RakingUserInfo> list;

}

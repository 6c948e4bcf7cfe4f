/*
 * Wraps a list of WithdrawalReportInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.WithdrawalReportInfo;

import java.io.Serializable;
import java.util.List;

public class WithdrawalLettersInfoResp implements Serializable {
    public List<WithdrawalReportInfo> list;
}

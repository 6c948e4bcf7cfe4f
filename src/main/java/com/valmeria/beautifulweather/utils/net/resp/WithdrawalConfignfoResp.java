/*
 * Wraps a list of WithdrawalConfignfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.WithdrawalConfignfo;

import java.io.Serializable;
import java.util.List;

public class WithdrawalConfignfoResp implements Serializable {
    public List<WithdrawalConfignfo> list;
}

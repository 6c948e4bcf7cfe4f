/*
 * Wraps a list of InvitationRecordInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.InvitationRecordInfo;

import java.io.Serializable;
import java.util.List;

public class InvitationRecordInfoResp implements Serializable {
    public List<InvitationRecordInfo> list;

}

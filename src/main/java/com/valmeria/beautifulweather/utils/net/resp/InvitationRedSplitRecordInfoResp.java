/*
 * Wraps a list of InvitationInfo entries in one serializable field.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.valmeria.beautifulweather.utils.entity.InvitationInfo;

import java.io.Serializable;
import java.util.List;

public class InvitationRedSplitRecordInfoResp implements Serializable {
    public List<InvitationInfo> list;

}

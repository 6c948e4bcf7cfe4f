/*
 * One entry of the data list, made of string ids and types plus a cvTime that may be null because
 * it is a boxed Long.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class VivoActiveDataDetail {
    public String userId;
    public String userIdType;
    public String cvType;
    public Long cvTime;
    public String creativeId;
    public String requestId;
    public String cvParam;
    public String cvCustom;
    public String dlrSrc;


}

/*
 * Flat serializable record of ad attribution data: campaign, ad and creative ids with their names,
 * device identifiers, request and callback details, and integer flags.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class TouTiaoInfo implements Serializable {
    /**
     * 城市地域
     */
    public String geo;
    /**
     * 操作系统类型，取值：ios/android
     */
    public String os;
    public String sl;
    /**
     * 广告系列id
     */
    public String campaign_id;
    public String campaign_name;

    public String aid;
    public String aid_name;

    public String cid;
    public String cid_name;

    /**
     * The flags are ints rather than booleans, so any integer received is kept as is, and any flag
     * left unset is 0.
     */
    public int is_next_day;
    public int is_withdraw_one;
    public String union_site;

    public String unique_id;

    public String callback_param;

    /**
     * 回调地址
     */
    public String callback_url;

    /**
     * 渠道类型
     */
    public String ctype;

    public String csite;

    /**
     * 上报激活接口返回的转化id
     */
    public String convert_id;

    /**
     * Device and network identifiers are all strings and stay null until assigned.
     */
    public String imei;
    public String oaid;
    public String oaid_md;
    public String idfa;
    public String idfa_md;
    public String androidid;
    public String mac;
    public String mac_one;
    public String ip;
    public String model;
    public String ua;

    /**
     * Because ts is a string, the time is kept in whatever format it arrives in.
     */
    public String ts;
    public String request_id;
    public String caid;

    /**
     * 广告主id
     */
    public String advertiser_id;

    public int is_active;
    public int is_register;
}

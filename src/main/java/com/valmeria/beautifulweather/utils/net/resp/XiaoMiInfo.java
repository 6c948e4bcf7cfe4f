package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

/**
 * click_time is a string, not a number; the 1/0 flags are primitive ints that read 0 when missing.
 */
public class XiaoMiInfo implements Serializable {
    public String imei;
    public String oaid;
    /**
     * app在小米广告平台的唯一标识
     */
    public String app_id;
    public String campaign_id;
    public String campaign_name;
    public String click_time;//时间戳
    public String ip;
    public String callback;//回调参数
    public int is_active;//APP激活监测 1激活 0未激活
    public int is_next_day;//app次日留存监测 1留存 0未留存
    public int is_register;//是否注册 1 注册 0未注册
    public int is_withdraw_one;//是否首次提现 1 激活 0未激活
    public String unique_id;
    /**
     * 广告位
     */
    public String adid;
    public String adName;

    public String androidId;
    public String expId;//小米自定义字段
    public String customer_id;

}

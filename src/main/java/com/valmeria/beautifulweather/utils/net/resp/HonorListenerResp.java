package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

/**
 * Flags are boxed Integers: besides 1 and 0 they may be null when absent.
 */
public class HonorListenerResp implements Serializable {
    public String oaid;
    public String trackId;
    public String advertiserId;
    public String time;
    public Integer isRegister;//是否注册，1 注册 0 未注册

    public Integer isActive;//是否激活，1 激活 0 未激活

    public Integer isNextDay;//是否次日留存，1 是 0 不是

    public Integer isPay;//是否购买，1 是 0 不是

    public String unique_id;//自定的一个字段回传
}

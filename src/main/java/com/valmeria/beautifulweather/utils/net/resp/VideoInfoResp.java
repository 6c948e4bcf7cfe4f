/*
 * Today's video counters and limits, mapped by Gson keys, plus two unannotated fields,
 * lastLookTime and isSyn, that Gson matches by their own names.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import com.google.gson.annotations.SerializedName;

/**
 * The implicit no-arg constructor lets Gson start from these initial values, so a key missing from
 * the reply keeps its default, for example todayMaxTimes = 60 * 60 = 3600 seconds.
 */
public class VideoInfoResp {

    /**
     * 可用的未非广告视频间隔，单位为s,为整数
     * 让服务器获取，这里有一个默认值
     */
    @SerializedName("todayCycleSeconds")
    public Long todayCycleSeconds = 30L;

    /**
     * 今天最大时间
     * 单位为s
     * 让服务器获取，这里有一个默认值
     */
    @SerializedName("todayMaxTimes")
    public Integer todayMaxTimes = 60 * 60;

    /**
     * 今天非广告看视频的总时间
     */
    @SerializedName("lookTime")
    public Long todayLookTime = 0L;
    /**
     * 今天非广告看视频总个数
     */
    @SerializedName("normalVideoNumber")
    public Long todayNormalNumber = 0L;
    /**
     * 今天广告看视频总个数
     */
    @SerializedName("adNumber")
    public Long todayAdNumber = 0L;
    /**
     * 今日获得未提取总翅膀
     */
    @SerializedName("todayWing")
    public Long todayWing = 0L;
    /**
     * 今日获得已提取总翅膀
     */
    @SerializedName("prizeWing")
    public Long prizeWing = 0L;


    /**
     * 最后一次非广告看视频时间戳 单位ms
     */
    public long lastLookTime = 0L;
    /**
     * 是否是同步过的
     */
    public boolean isSyn = false;
}

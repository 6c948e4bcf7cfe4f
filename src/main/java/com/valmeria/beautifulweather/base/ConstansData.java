/*
 * Holds app-wide constants and mutable static strings. These are the common-city limit, the
 * current district, city and coordinates, two parallel sets of today's weather fields (the second
 * set suffixed 2), and the endpoint and credential strings for a weather API. The non-final fields
 * start empty and are shared across the process with no synchronisation, so each holds whatever
 * was last assigned.
 */
package com.valmeria.beautifulweather.base;

/**
 * <pre>
 *     desc   :    常量定义
 * </pre>
 */
public class ConstansData {

    /**
     * 常用城市列表限制
     */
    public static int CITY_LIST_MAX = 6;

    /**
     * 地区信息key
     */
    public static String NOW_NAME = "";//区、县
    public static String NOW_CITY = "";//地级城市
    public static String NOW_LOCATION = "";//经度,纬度

    /**
     * 今日天气id
     */
    public static String NOW_WEATHER_ID = "";

    public static String NOW_TEMPRATRE = "";
    public static String NOW_WEATHER = "";
    public static String NOW_AIR = "";
    public static String NOW_AIR_AQI = "";
    //风向
    public static String NOW_WIND_DIR = "";
    //风力
    public static String NOW_WIND_SCALE = "";

    /**
     * 天气 key
     */
    public static String NOW_WEATHER_ID2 = "";

    public static String NOW_TEMPRATRE2 = "";
    public static String NOW_WEATHER2 = "";
    public static String NOW_AIR2 = "";
    public static String NOW_AIR_AQI2 = "";
    //风向
    public static String NOW_WIND_DIR2 = "";
    //风力
    public static String NOW_WIND_SCALE2 = "";

    /**
     * 新weather key
     */
    public static final String WEATHER_URL1 = "http://ykyrain.tianqiapi.com/";
    public static final String WEATHER_URL2 = "https://v1.yiketianqi.com/api";
    public static final String WEATHER_URL3 = "http://apia.yikeapi.com/geocode";

    public static final String WEATHER_APP_ID = "YOUR_APP_ID";
    public static final String WEATHER_APP_SECRET = "YOUR_APP_SECRET";

}

/*
 * Static helpers that read OS, build and screen details from the platform and from Umeng's
 * DeviceConfig, and join several of them into a text block for feedback.
 */
package com.valmeria.beautifulweather.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.umeng.commonsdk.statistics.common.DeviceConfig;

/**
 * 应用与系统信息
 */
public class AppSysUtil {

    /**
     * 获取设备软件版本号
     *
     * @return String
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取SDK版本号
     *
     * @return String
     */
    public static String getSdkVersion() {
        // SDK_INT as decimal text; for example, API level 28 becomes "28".
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 屏幕分辨率，格式为 宽x高
     */
    public static String getScreenRatio(Context context) {
        // Width comes first. For example, a display 1080 pixels wide and 2340 high gives
        // "1080x2340".
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        return widthPixels + "x" + heightPixels;
    }

    /**
     * 手机型号
     *
     * @return String
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     *
     * @return String
     */
    public static String getBrand() {
        return Build.BRAND;
    }


    /**
     * 获取子系统版本号
     */
    public static String getSubOSVersion(Context context) {
        return DeviceConfig.getSubOSVersion(context);
    }

    /**
     * 获取子系统名称
     */
    public static String getSubOSName(Context context) {
        return DeviceConfig.getSubOSName(context);
    }

    /**
     * 返回拼接的反馈内容
     */
    public static String getFeedBackContent(Context context) {
        StringBuffer buffer = new StringBuffer();
        // Each line is a label, a value and a newline. The last line carries an app version
        // written literally rather than read from the package, and it has no trailing newline.
        buffer.append("终端：").append("Android").append("\n")
                .append("品牌：").append(getBrand()).append("\n")
                .append("型号：").append(getModel()).append("\n")
                .append("分辨率：").append(getScreenRatio(context)).append("\n")
                .append("系统版本：").append(getSystemVersion()).append("\n")
                .append("SDK版本：").append(getSdkVersion()).append("\n")
                .append("应用版本：").append("1.6.2");
        return buffer.toString();
    }

}

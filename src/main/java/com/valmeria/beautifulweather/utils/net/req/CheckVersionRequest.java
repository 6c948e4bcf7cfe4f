/*
 * Carries a channel mark, an integer version code and a package name for a version check.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class CheckVersionRequest {
    public String channelMark;
    public int versionCode;
    public String packageName;

}

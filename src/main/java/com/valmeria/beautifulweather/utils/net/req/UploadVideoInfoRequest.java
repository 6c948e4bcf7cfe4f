/*
 * Carries the ad count, look time and normal video count as longs.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class UploadVideoInfoRequest {
    public long adNumber;
    public long lookTime;
    public long normalVideoNumber;
}

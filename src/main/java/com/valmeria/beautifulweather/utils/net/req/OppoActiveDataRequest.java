/*
 * Flat holder of app, device, network and ad fields for an activation report.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class OppoActiveDataRequest {
    public String requestId;
    public String pkg;
    public int appType;
    public int customType;
    public int ascribeType;
    public String imei;
    public String mac;
    public String clientIp;
    /**
     * As a boxed Long, this can stay null, while the primitive numeric fields fall back to zero.
     */
    public Long timestamp;
    public String ouId;
    public int channel;
    public int dataType;
    public long payAmount;
    public long adId;
    public int type;
}

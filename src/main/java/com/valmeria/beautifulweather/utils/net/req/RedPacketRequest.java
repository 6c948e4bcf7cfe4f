/*
 * Carries a task version string and an integer step for a red packet request.
 */
package com.valmeria.beautifulweather.utils.net.req;

public class RedPacketRequest {
    public String task_version;
    public int step;
}

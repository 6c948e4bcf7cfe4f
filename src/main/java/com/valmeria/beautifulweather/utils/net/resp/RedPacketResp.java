/*
 * Carries a task version string and a float money amount.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class RedPacketResp implements Serializable {
    public String task_version;
    public float money;
}

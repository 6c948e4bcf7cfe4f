/*
 * Award reply with an integer level and a double levelPercent, while the percent, money amounts,
 * step and gold are kept as strings.
 */
package com.valmeria.beautifulweather.utils.net.resp;

import java.io.Serializable;

public class RedPacketAwardResp implements Serializable {
    public int level;

    public String percent;
    public String curMoney;
    public String step;
    public String gold;

    public String totalMoney;
    public double levelPercent;
}

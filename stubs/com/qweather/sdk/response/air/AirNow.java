// Stand-in for the weather SDK (com.qweather.sdk, v5): the current air quality (GET
// v7/sdk5/air/now).
package com.qweather.sdk.response.air;

/**
 * The v7 answer also names the primary pollutant; this stub keeps no field for it.
 */
public class AirNow {
    private String pubTime;
    private String aqi;
    private String level;
    private String category;
    private String pm10;
    private String pm2p5;
    private String no2;
    private String so2;
    private String co;
    private String o3;

    public String getPubTime() {
        return pubTime;
    }

    public String getAqi() {
        return aqi;
    }

    public String getLevel() {
        return level;
    }

    public String getCategory() {
        return category;
    }

    public String getPm10() {
        return pm10;
    }

    public String getPm2p5() {
        return pm2p5;
    }

    public String getNo2() {
        return no2;
    }

    public String getSo2() {
        return so2;
    }

    public String getCo() {
        return co;
    }

    public String getO3() {
        return o3;
    }
}

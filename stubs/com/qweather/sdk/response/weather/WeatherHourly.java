// Stand-in for the weather SDK (com.qweather.sdk, v5): one hour of the hourly forecast (GET
// v7/sdk5/weather/24h).
package com.qweather.sdk.response.weather;

public class WeatherHourly {
    private String fxTime;
    private String temp;
    private String icon;
    private String text;
    private String pop;
    private String precip;

    public String getFxTime() {
        return fxTime;
    }

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public String getPop() {
        return pop;
    }

    public String getPrecip() {
        return precip;
    }
}

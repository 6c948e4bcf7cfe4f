// Stand-in for the weather SDK (com.qweather.sdk, v5): the current weather (GET
// v7/sdk5/weather/now).
package com.qweather.sdk.response.weather;

/**
 * The answer also gives feels-like temperature, pressure and precipitation, dropped here.
 */
public class WeatherNow {
    private String temp;
    private String text;
    private String icon;
    private String windDir;
    private String windScale;
    private String windSpeed;
    private String humidity;
    private String vis;

    public String getTemp() {
        return temp;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindScale() {
        return windScale;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getVis() {
        return vis;
    }
}

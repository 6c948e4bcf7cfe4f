// Stand-in for the weather SDK (com.qweather.sdk, v5): one day of the daily forecast (GET
// v7/sdk5/weather/15d, 30d).
package com.qweather.sdk.response.weather;

/**
 * The v7 daily answer also gives moonrise, moonset, moon phase, night wind, precipitation and
 * cloud, which this stub keeps no fields for.
 */
public class WeatherDaily {
    private String fxDate;
    private String tempMax;
    private String tempMin;
    private String iconDay;
    private String iconNight;
    private String textDay;
    private String textNight;
    private String windDirDay;
    private String windScaleDay;
    private String humidity;
    private String pressure;
    private String vis;
    private String uvIndex;
    private String sunrise;
    private String sunset;

    public String getFxDate() {
        return fxDate;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getIconDay() {
        return iconDay;
    }

    public String getIconNight() {
        return iconNight;
    }

    public String getTextDay() {
        return textDay;
    }

    public String getTextNight() {
        return textNight;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public String getWindScaleDay() {
        return windScaleDay;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getVis() {
        return vis;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}

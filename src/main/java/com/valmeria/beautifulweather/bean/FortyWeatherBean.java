/*
 * Gson target for the 30-day forecast answer: the days under data, each a WeatherDataBean whose
 * private fields Gson fills by reflection from JSON keys of the same names, not through the
 * setters, so renaming a field breaks its mapping.
 */
package com.valmeria.beautifulweather.bean;

import java.util.List;

/**
 * 30 天预报：每天一条 WeatherDataBean，tem1 为最高温、tem2 为最低温，wea_img 为天气图标代码（yu、lei、qing…）。
 */
public class FortyWeatherBean {
    // The days of the answer, in date order from today.
    private List<WeatherDataBean> data;

    /**
     * Null when the answer carries no data key, since Gson leaves missing fields unset.
     */
    public List<WeatherDataBean> getData() {
        return data;
    }

    /**
     * Static, so Gson can create it without an enclosing FortyWeatherBean.
     */
    public static class WeatherDataBean {
        private String date;
        /**
         * Temperatures arrive as strings; code that compares or adds them must parse them and
         * handle null.
         */
        private String tem1;
        private String tem2;
        private String wea;
        private String wea_day;
        /**
         * Several fields, such as the day and night texts and image codes, wind and sunrise, have
         * setters here but no getters.
         */
        private String wea_night;
        private String wea_img;
        private String wea_day_img;
        private String wea_night_img;
        private String win;
        private String win_day;
        private String humidity;
        private String uvIndex;
        private String sunrise;
        private String sunset;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTem1() {
            return tem1;
        }

        public void setTem1(String tem1) {
            this.tem1 = tem1;
        }

        public String getTem2() {
            return tem2;
        }

        public void setTem2(String tem2) {
            this.tem2 = tem2;
        }

        public String getWea() {
            return wea;
        }

        public void setWea(String wea) {
            this.wea = wea;
        }

        public void setWea_day(String wea_day) {
            this.wea_day = wea_day;
        }

        public void setWea_night(String wea_night) {
            this.wea_night = wea_night;
        }

        public String getWea_img() {
            return wea_img;
        }

        public void setWea_img(String wea_img) {
            this.wea_img = wea_img;
        }

        public void setWea_day_img(String wea_day_img) {
            this.wea_day_img = wea_day_img;
        }

        public void setWea_night_img(String wea_night_img) {
            this.wea_night_img = wea_night_img;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public void setWin_day(String win_day) {
            this.win_day = win_day;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        // The day's air quality (优, 良, 轻度污染 …) and chance of rain.
        private String air_level;
        /**
         * air_level and rain_day have no setters here, so their values come only from the JSON and
         * stay null when a key is absent.
         */
        private String rain_day;

        public String getAir_level() {
            return air_level;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getRain_day() {
            return rain_day;
        }
    }
}

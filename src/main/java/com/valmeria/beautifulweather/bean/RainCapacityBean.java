/*
 * Gson target for the minute-level rain answer; it has getters only, so both fields come from the
 * JSON and a missing key leaves null.
 */
package com.valmeria.beautifulweather.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分钟级降水：一句话说明 msg 与逐段雨量 data（time 为 "yyyy-MM-dd HH:mm:ss"，value 为雨量，level 为雨量等级）。
 * Serializable，因为它经 Intent 交给 RainfallActivity。
 */
public class RainCapacityBean implements Serializable {
    private String msg;
    private List<RainData> data;

    public String getMsg() {
        return msg;
    }

    public List<RainData> getData() {
        return data;
    }

    /**
     * The items must be Serializable too, or writing the bean into an Intent fails with
     * NotSerializableException.
     */
    public static class RainData implements Serializable {
        private String time;
        private String value;
        private String level;

        public String getTime() {
            return time;
        }

        public String getValue() {
            return value;
        }

        public String getLevel() {
            return level;
        }
    }
}

/*
 * Preference-backed cache of the latest weather snapshot and rain summary, read by the widget, the
 * scheduler and the prompts. saveNow and saveNextRain write values along with an update time, and
 * the getters return "" when nothing is stored. buildHourlyRainSummary turns up to 12 hourly
 * forecasts into one Chinese sentence through formatHourlySummary. looksLikeRainComing classifies
 * such sentences by substring, so the wording produced and the phrases matched must stay in step.
 */
package com.valmeria.beautifulweather.widget;

import android.text.TextUtils;

import app.weather.PreferenceStore;

import com.qweather.sdk.response.weather.WeatherHourly;

import java.util.List;

/** 保存天气快照与降雨摘要，供降雨提醒和桌面小组件使用。 */
public final class WeatherSnapshot {
    public static final String KEY_CITY = "widget_city";
    public static final String KEY_TEMP = "widget_temp";
    public static final String KEY_WEATHER = "widget_weather";
    public static final String KEY_NEXT_RAIN = "widget_next_rain";
    public static final String KEY_LOCATION = "widget_location";
    public static final String KEY_LID = "widget_lid";
    public static final String KEY_UPDATED_AT = "widget_updated_at";
    public static final String KEY_REMINDER = "rain_reminder_enabled";
    public static final String KEY_RETENTION_PROMPT = "retention_rain_prompt_shown";
    /**
     * Written only by the scheduler after a successful post; together with the text key they form
     * the 6-hour duplicate check.
     */
    public static final String KEY_LAST_NOTIFY_AT = "rain_reminder_last_at";
    public static final String KEY_LAST_NOTIFY_TEXT = "rain_reminder_last_text";

    private WeatherSnapshot() {
    }

    public static boolean reminderEnabled() {
        return PreferenceStore.getBoolean(KEY_REMINDER);
    }

    public static void setReminderEnabled(boolean enabled) {
        PreferenceStore.putBoolean(KEY_REMINDER, enabled);
    }

    public static String city() {
        return PreferenceStore.getString(KEY_CITY, "");
    }

    public static String temp() {
        return PreferenceStore.getString(KEY_TEMP, "");
    }

    public static String weather() {
        return PreferenceStore.getString(KEY_WEATHER, "");
    }

    public static String nextRain() {
        return PreferenceStore.getString(KEY_NEXT_RAIN, "");
    }

    public static String lid() {
        return PreferenceStore.getString(KEY_LID, "");
    }

    public static String location() {
        return PreferenceStore.getString(KEY_LOCATION, "");
    }

    public static void saveNow(String city, String temp, String weather, String lid, String location) {
        // City and temperature are overwritten only with non-empty values, so an empty update
        // keeps what was last shown; weather, lid and location accept any non-null value,
        // including "", which clears them.
        if (!TextUtils.isEmpty(city)) {
            PreferenceStore.putString(KEY_CITY, city);
        }
        if (!TextUtils.isEmpty(temp)) {
            PreferenceStore.putString(KEY_TEMP, temp);
        }
        if (weather != null) {
            PreferenceStore.putString(KEY_WEATHER, weather);
        }
        if (lid != null) {
            PreferenceStore.putString(KEY_LID, lid);
        }
        if (location != null) {
            PreferenceStore.putString(KEY_LOCATION, location);
        }
        // The timestamp is updated on every call, even when nothing else is stored.
        PreferenceStore.putLong(KEY_UPDATED_AT, System.currentTimeMillis());
    }

    public static void saveNextRain(String summary) {
        // Null is stored as "", which looksLikeRainComing treats as no rain.
        PreferenceStore.putString(KEY_NEXT_RAIN, summary == null ? "" : summary);
        PreferenceStore.putLong(KEY_UPDATED_AT, System.currentTimeMillis());
    }

    /** 根据逐小时预报生成「何时有降水」展示语。 */
    public static String buildHourlyRainSummary(List<WeatherHourly> hourlyList) {
        if (hourlyList == null || hourlyList.isEmpty()) {
            return "暂无逐小时降水";
        }
        // Only the first 12 hours are examined, whatever length the list has.
        int end = Math.min(12, hourlyList.size());
        int maxPop = 0;
        int rainOffset = -1;
        String rainText = "";
        for (int i = 0; i < end; i++) {
            WeatherHourly hour = hourlyList.get(i);
            float precip = parsePrecip(hour.getPrecip());
            int pop = parseInt(hour.getPop());
            maxPop = Math.max(maxPop, pop);
            // The first hour with more than 0.05 precipitation, or with text containing 雨 or 雪,
            // marks the start; maxPop still scans all examined hours.
            if (rainOffset < 0 && (precip > 0.05f || isRainText(hour.getText()))) {
                rainOffset = i;
                rainText = hour.getText();
            }
        }
        // Example: hours 0 to 2 are dry with pop 10, 20, 60 and hour 3 reads "小雨", giving
        // "约3小时后有小雨，出门记得带伞"; with no rainy hour, maxPop 60 gives the probability sentence and 30
        // gives "未来12小时降水较少".
        return formatHourlySummary(rainOffset, rainText, maxPop);
    }

    /** 提醒/标题用的一句话。 */
    public static String formatHourlySummary(int startHoursLater, String weatherText, int maxPop) {
        if (startHoursLater == 0) {
            return TextUtils.isEmpty(weatherText) ? "现在有降水，出门记得带伞" : "现在有" + weatherText + "，出门记得带伞";
        }
        if (startHoursLater > 0) {
            return "约" + startHoursLater + "小时后有" + (TextUtils.isEmpty(weatherText) ? "雨" : weatherText)
                + "，出门记得带伞";
        }
        // Without a rainy hour, only a probability of 40% or more yields a sentence that
        // looksLikeRainComing accepts.
        if (maxPop >= 40) {
            return "未来12小时降雨概率约" + maxPop + "%，出门记得带伞";
        }
        return "未来12小时降水较少";
    }

    /** 判断文案是否表示即将降雨。 */
    public static boolean looksLikeRainComing(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Negative phrases are checked first, so "暂无逐小时降水" and "未来12小时降水较少" are rejected before
        // the positive matches.
        if (text.contains("降水较少") || text.contains("暂无")) {
            return false;
        }
        // Each rain branch of formatHourlySummary ends in "带伞", so any summary built by this class
        // that reports rain matches here.
        return text.contains("带伞")
            || text.contains("降雨概率")
            || text.contains("现在有降水")
            || text.contains("有雨")
            || text.contains("有小雨")
            || text.contains("有中雨")
            || text.contains("有大雨")
            || text.contains("有阵雨")
            || text.contains("有雷阵雨")
            || text.contains("有雪");
    }

    public static boolean isRainText(String text) {
        return !TextUtils.isEmpty(text) && (text.contains("雨") || text.contains("雪"));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static float parsePrecip(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            // Null or unparseable precipitation counts as dry, and rain is then detected only from
            // the text.
            return 0f;
        }
    }
}

/*
 * Converts sp and dp values to pixels, chooses a day or night background picture for a Chinese
 * weather text from the current hour, and maps weather icon code strings to day or night mipmap
 * icons, plus an air category to a badge background. The background method is an instance method
 * reached through the lazily created shared instance; every other method is static and keeps no
 * state between calls. The background choice reads the system clock once per call, so it reflects
 * the hour at call time and is not refreshed later.
 */
package app.weather;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.weather.huilong.love.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static view and unit helpers plus the weather-text and icon-code lookups.
 */
public class WeatherViewUtils {
    /**
     * Null until the first getInstance call creates it; each later call returns this same object.
     */
    public static WeatherViewUtils instance = null;

    public WeatherViewUtils() {
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, and adds 0.5 before the int
     * cast so positive results round to nearest: 13sp at scaledDensity 2.75 gives 35.75 + 0.5 =
     * 36.25, cast to 36. For negative input the cast truncates toward zero, so -1sp at 2.75 gives
     * -2.25, which becomes -2.
     */
    public static int spToPx(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5F);
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check is
     * needed because two threads can both see null before either enters the synchronized block;
     * without it, each would create its own instance.
     */
    public static WeatherViewUtils getInstance() {
        if (instance == null) {
            synchronized (WeatherViewUtils.class) {
                if (instance == null) {
                    instance = new WeatherViewUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Scales by the display density rather than scaledDensity, so the user's font-size setting has
     * no effect on the result.
     */
    public static int dpToPx(Context context, int dpValue) {
        // Unlike spToPx, the result is truncated, not rounded: 10dp at density 2.625 gives 26.25,
        // which becomes 26.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * week is a weather description such as 小雨, matched exactly, case and spacing included, so 小雨
     * with a trailing space matches no case. A null week throws NullPointerException, because a
     * switch on a String calls hashCode. An unmatched text leaves the ImageView's current picture
     * in place.
     */
    public void setWeatherBackground(String week, ImageView tv) {
        final boolean isNightTime;
        final Date currentDate;

        {
            // The clock is read only here, so one call uses a single instant for both the hour and
            // the day/night choice.
            currentDate = new Date(System.currentTimeMillis());
        }
        // HH gives a two-digit 24-hour value in the default time zone, from 00 to 23; a new
        // formatter is built on every call.
        final String strDate = new SimpleDateFormat("HH")
                .format(currentDate);
        final int numHour;
        {
            // Worked cases: at 21:30 the text 21 parses to 21, and 21 > 20 means night; at 06:00
            // the text 06 parses to 6, which is not below 6, so it is day; at 05:59 it is 5, so
            // night.
            numHour = Integer.parseInt(strDate);
            // Daytime runs from 06:00 to 20:59
            isNightTime = numHour > 20 || numHour < 6;
        }

        // -1 marks that no case matched; the check after the switch relies on no drawable resource
        // id being -1.
        int drawableRes = -1;

        // Each case picks a night or day variant of one picture family. Several texts with
        // different wording or strength share a family, so the groups below decide which picture a
        // new text should join.
        switch (week) {

            // All rain texts, from drizzle to extreme downpour, including thunder showers, thunder
            // showers with hail, and freezing rain, use the one rain pair; intensity does not
            // change the picture.
            case "雨":
            case "细雨":
            case "大暴雨":
            case "大暴雨到特大暴雨":
            case "阵雨":
            case "雷阵雨伴有冰雹":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "小雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "中雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "大雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "暴雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "雷阵雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "中到大雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "极端降雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "大到暴雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "暴雨到大暴雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "强雷阵雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "特大暴雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "毛毛雨":
            case "毛毛雨/细雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "小到中雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            case "冻雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            // Mixed rain and snow, including showers with snow, has its own pair, separate from
            // both the rain and the snow pictures.
            case "雨雪天气":
            case "雨夹雪":
                drawableRes = isNightTime ? R.drawable.bg_weather_rain_sonw_night : R.drawable.bg_weather_rain_sonw_day;
                break;
            case "阵雨夹雪":
                drawableRes = isNightTime ? R.drawable.bg_weather_rain_sonw_night : R.drawable.bg_weather_rain_sonw_day;
                break;
            // Only the text 冰雹 by itself reaches the hail pair; thunder showers with hail were
            // sent to the rain pair above.
            case "冰雹":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_bao_night;
                } else {
                    drawableRes = R.drawable.bg_weather_bao_day;
                }
                break;
            // Every snow strength, showers included, shares the snow pair.
            case "大雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "中雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "暴雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "小雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "大到暴雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "中到大雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "小到中雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            case "阵雪":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_snow_night;
                } else {
                    drawableRes = R.drawable.bg_weather_snow_day;
                }
                break;
            // 多云 is one of three cloudy texts, with 晴间多云 and 少云 further down, that all use the
            // cloud pair.
            case "多云":
                drawableRes = isNightTime ? R.drawable.bg_weather_cloud_night : R.drawable.bg_weather_cloud_day;
                break;
            // Every fog strength, from mist to very dense fog, uses the same fog pair.
            case "大雾":
            case "雾":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wu_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wu_day;
                }
                break;
            case "薄雾":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wu_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wu_day;
                }
                break;
            case "浓雾":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wu_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wu_day;
                }
                break;
            case "强浓雾":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wu_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wu_day;
                }
                break;
            case "特强浓雾":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wu_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wu_day;
                }
                break;
            // All four haze levels share one haze pair.
            case "霾":
            case "中度霾":
            case "严重霾":
            case "重度霾":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_mai_night;
                } else {
                    drawableRes = R.drawable.bg_weather_mai_day;
                }
                break;
            case "晴间多云":
                drawableRes = isNightTime ? R.drawable.bg_weather_cloud_night : R.drawable.bg_weather_cloud_day;
                break;
            // Sand, blowing sand, both sandstorm strengths and floating dust all use the sand
            // pair.
            case "沙":
            case "扬沙":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_sha_night;
                } else {
                    drawableRes = R.drawable.bg_weather_sha_day;
                }
                break;
            case "沙尘暴":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_sha_night;
                } else {
                    drawableRes = R.drawable.bg_weather_sha_day;
                }
                break;
            case "强沙尘暴":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_sha_night;
                } else {
                    drawableRes = R.drawable.bg_weather_sha_day;
                }
                break;
            case "浮尘":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_sha_night;
                } else {
                    drawableRes = R.drawable.bg_weather_sha_day;
                }
                break;
            case "晴":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_sun_night;
                } else {
                    drawableRes = R.drawable.bg_weather_sun_day;
                }
                break;
            case "阴":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_yin_night;
                } else {
                    drawableRes = R.drawable.bg_weather_yin_day;
                }
                break;
            // 闪 and 闪电 are the only texts that reach the lightning pair; thunder showers go to
            // rain.
            case "闪":
            case "闪电":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_flash_night;
                } else {
                    drawableRes = R.drawable.bg_weather_flash_day;
                }
                break;
            // Heavy showers join the rain pair, like the rain texts above.
            case "强阵雨":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_rain_night;
                } else {
                    drawableRes = R.drawable.bg_weather_rain_day;
                }
                break;
            // Wind, strong wind and gusts share the wind pair.
            case "风":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wind_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wind_day;
                }
                break;
            case "大风":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wind_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wind_day;
                }
                break;
            case "阵风":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_wind_night;
                } else {
                    drawableRes = R.drawable.bg_weather_wind_day;
                }
                break;
            case "少云":
                if (isNightTime) {
                    drawableRes = R.drawable.bg_weather_cloud_night;
                } else {
                    drawableRes = R.drawable.bg_weather_cloud_day;
                }
                break;
        }

        // When nothing matched, setImageResource is not called, so the previous picture stays.
        if (drawableRes != -1) {
            tv.setImageResource(drawableRes);
        }
    }

    /**
     * Returns the daytime icon for a weather code string such as 305. Code 100 and every code not
     * listed, the empty string included, fall to the clear-day icon; a null code throws
     * NullPointerException. Codes handled only by getNightIcon, such as 150 or 350, also fall to
     * that default here.
     */
    public static int getDayIcon(String icon) {
        int result;
        switch (icon) {

            // All fourteen codes from 200 to 213 share one icon.
            case "200":
            case "201":
            case "202":
            case "203":
            case "204":
            case "205":
            case "206":
            case "207":
            case "208":
            case "209":
            case "210":
            case "211":
            case "212":
            case "213":
                result = R.mipmap.icon_200;
                break;
            // 399 joins the 300, 305, 309 and 313 group, so it shows the icon named after 305.
            case "300":
            case "305":
            case "309":
            case "313":
            case "399":
                result = R.mipmap.icon_305;
                break;
            case "301":
            case "306":
            case "314":
                result = R.mipmap.icon_306;
                break;
            case "302":
            case "307":
            case "315":
                result = R.mipmap.icon_307;
                break;
            case "303":
            case "308":
            case "310":
            case "311":
            case "312":
            case "316":
            case "317":
            case "318":
                result = R.mipmap.icon_310;
                break;
            // 304 has an icon of its own, not shared with any other code.
            case "304":
                result = R.mipmap.icon_304;
                break;
            case "400":
            case "407":
            case "408":
            case "457":
            case "499":
                result = R.mipmap.icon_400;
                break;
            case "401":
            case "409":
                result = R.mipmap.icon_401;
                break;
            case "402":
            case "403":
            case "410":
                result = R.mipmap.icon_402;
                break;
            case "404":
            case "405":
            case "406":
            case "456":
                result = R.mipmap.icon_404;
                break;
            case "500":
            case "501":
            case "509":
            case "510":
            case "514":
            case "515":
                result = R.mipmap.icon_501;
                break;
            case "502":
            case "511":
            case "512":
            case "513":
                result = R.mipmap.icon_502;
                break;
            // Day and night differ only for 503, 999, 100 and the 101 to 103 group, which use d
            // and n variants; every other code maps to the same icon in both methods.
            case "503":
                result = R.mipmap.icon_503d;
                break;
            case "504":
                result = R.mipmap.icon_504;
                break;
            case "507":
            case "508":
                result = R.mipmap.icon_508;
                break;
            case "999":
                result = R.mipmap.icon_999d;
                break;
            // Codes 101, 102 and 103 share the day icon named 101d.
            case "101":
            case "102":
            case "103":
                result = R.mipmap.icon_101d;
                break;
            case "104":
                result = R.mipmap.icon_104;
                break;
            case "100":
            default:
                result = R.mipmap.icon_100d;
                break;
        }
        return result;
    }

    /**
     * Same grouping as getDayIcon, but it uses night variants for 503, 999, 100 and 101 to 103,
     * and it also accepts 150 to 153, 350 and 351. For example, 351 gives the icon named 306 here,
     * while getDayIcon(351) gives the clear-day default. Any code not listed gives the clear-night
     * icon.
     */
    public static int getNightIcon(String icon) {
        int result;
        switch (icon) {
            case "200":
            case "201":
            case "202":
            case "203":
            case "204":
            case "205":
            case "206":
            case "207":
            case "208":
            case "209":
            case "210":
            case "211":
            case "212":
            case "213":
                result = R.mipmap.icon_200;
                break;
            case "300":
            case "305":
            case "309":
            case "313":
            // 350 is accepted only at night and shares this icon with 305.
            case "350":
            case "399":
                result = R.mipmap.icon_305;
                break;
            case "301":
            case "306":
            case "314":
            // 351 is accepted only at night and shares an icon with 306.
            case "351":
                result = R.mipmap.icon_306;
                break;
            case "302":
            case "307":
            case "315":
                result = R.mipmap.icon_307;
                break;
            case "303":
            case "308":
            case "310":
            case "311":
            case "312":
            case "316":
            case "317":
            case "318":
                result = R.mipmap.icon_310;
                break;
            case "304":
                result = R.mipmap.icon_304;
                break;
            case "400":
            case "407":
            case "408":
            case "457":
            case "499":
                result = R.mipmap.icon_400;
                break;
            case "401":
            case "409":
                result = R.mipmap.icon_401;
                break;
            case "402":
            case "403":
            case "410":
                result = R.mipmap.icon_402;
                break;
            case "404":
            case "405":
            case "406":
            case "456":
                result = R.mipmap.icon_404;
                break;
            case "500":
            case "501":
            case "509":
            case "510":
            case "514":
            case "515":
                result = R.mipmap.icon_501;
                break;
            case "502":
            case "511":
            case "512":
            case "513":
                result = R.mipmap.icon_502;
                break;
            case "503":
                result = R.mipmap.icon_503n;
                break;
            case "504":
                result = R.mipmap.icon_504;
                break;
            case "507":
            case "508":
                result = R.mipmap.icon_508;
                break;
            case "999":
                result = R.mipmap.icon_999n;
                break;
            // 150 pairs with 100 in the same way that 151 to 153 pair with 101 to 103 below.
            case "100":
            case "150":
                result = R.mipmap.icon_100n;
                break;
            case "101":
            case "102":
            case "103":
            case "151":
            case "152":
            case "153":
                result = R.mipmap.icon_101n;
                break;
            case "104":
                result = R.mipmap.icon_104;
                break;
            // The default returns the same clear-night icon as 100 and 150, so unknown codes look
            // like a clear night.
            default:
                result = R.mipmap.icon_100n;
        }
        return result;
    }

    /** The air categories in order of level, 优 (1) to 严重污染 (6). */
    public static final String[] AIR_CATEGORIES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    /**
     * The badge background of an air category, as the daily air list colours it; 0 for a
     * category not listed.
     */
    public static int getAirLevelBg(String category) {
        // The pictures sit in the same order as AIR_CATEGORIES, so index i holds level i + 1. For
        // example, 轻度污染 is at index 2 and gets shape_9_air_3. The array is rebuilt on every call.
        int[] backgrounds = {R.drawable.shape_9_air_1, R.drawable.shape_9_air_2, R.drawable.shape_9_air_3,
                R.drawable.shape_9_air_4, R.drawable.shape_9_air_5, R.drawable.shape_9_air_6};
        // The scan calls equals on the array entry, not on the argument, so a null category
        // matches nothing and returns 0 instead of throwing. An exact match is required; extra
        // spaces give 0.
        for (int i = 0; i < AIR_CATEGORIES.length; i++) {
            if (AIR_CATEGORIES[i].equals(category)) {
                return backgrounds[i];
            }
        }
        return 0;
    }
}

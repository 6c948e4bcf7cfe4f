package app.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmeria.beautifulweather.WeatherApplication;

/**
 * Every accessor lazily opens the same private preferences file; WeatherApplication.instance must
 * be set before the first call.
 */
public final class PreferenceStore {
    public static SharedPreferences prefs;

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, def);
    }

    public static String getString(String key, String def) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        // apply() persists asynchronously, but the next read through prefs already sees the new
        // value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        if (prefs == null) {
            prefs = WeatherApplication.instance.getSharedPreferences("beautiful_weather_sp", Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(key, value).apply();
    }
}

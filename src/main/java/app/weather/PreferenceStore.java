/*
 * Static accessors over one private SharedPreferences file, opened lazily from the application
 * instance and cached in prefs. Writes use apply(), so a following read in the same process
 * already sees the value while the disk write completes in the background. The sign-in section
 * stores the user as Gson JSON under "user_info". Signed-in status is derived by decoding that
 * value, and sign-out removes it and resets the checkpoint.
 */
package app.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.utils.entity.LoginDataInfo;
import com.valmeria.beautifulweather.utils.entity.UserInfo;

public final class PreferenceStore {
    /**
     * Null until the first get or put; WeatherApplication.instance must be set before any call.
     */
    public static SharedPreferences prefs;

    /**
     * Missing keys read as false.
     */
    public static boolean getBoolean(String key) {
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
        // Each write opens its own editor, so consecutive puts are separate apply() calls rather
        // than one atomic batch.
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

    // The signed-in account and the personal-information notes (the older screens'
    // UserDataCacheManager). Signed in while a user is saved.

    public static boolean isLogin() {
        // Decodes the stored JSON on every call rather than caching a flag.
        return getUserInfo() != null;
    }

    /** The saved user, or null when signed out. */
    public static UserInfo getUserInfo() {
        return new Gson().fromJson(getString("user_info", null), UserInfo.class);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Replaces any previously saved user as a whole JSON string.
        putString("user_info", new Gson().toJson(userInfo));
    }

    public static void saveLoginInfo(LoginDataInfo loginDataInfo) {
        // Only the info field is persisted; other parts of the login data are not stored here.
        saveUserInfo(loginDataInfo.info);
    }

    public static void setCheckpoint(int checkpoint) {
        // Stored as a plain int under "checkpoint", which clearLogin resets.
        putInt("checkpoint", checkpoint);
    }

    /** Sign-out: forgets what sign-in saved. */
    public static void clearLogin() {
        // A null string removes the key.
        putString("user_info", null);
        // Reset to 0 rather than removed, so later reads get 0 whatever default they pass.
        putInt("checkpoint", 0);
    }

    public static String getUserInfoListDes(String tag) {
        // One key per tag, e.g. tag "name" reads "user_info_list_des_name"; null when never set.
        return getString("user_info_list_des_" + tag, null);
    }

    public static void setUserInfoListDes(String tag, String des) {
        putString("user_info_list_des_" + tag, des);
    }
}

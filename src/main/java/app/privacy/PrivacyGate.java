package app.privacy;

import android.content.Context;

import com.valmeria.beautifulweather.WeatherApplication;

import app.weather.PreferenceStore;

/**
 * Runs work that needs the user's privacy consent only once it is given.
 */
public final class PrivacyGate {

    /**
     * Posts the task to the main thread when the user has agreed; otherwise drops it.
     */
    public static void check(Context context, Runnable task) {
        if (!PreferenceStore.getBoolean("KEY_IS_FIRST", true)) {
            WeatherApplication.getMainHandler().post(task);
        }
    }
}

package app.service;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmeria.beautifulweather.WeatherApplication;

import app.weather.PreferenceStore;
import channel.AdManager;

/**
 * Small app-wide helpers.
 */
public final class AdServiceLocator {

    /**
     * The channel config saved from an earlier start-up reply, or null when none is saved.
     */
    public static AdManager getSavedChannelInfo() {
        String json = PreferenceStore.getString("KEY_CHANNE_INFO", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AdManager.class);
    }

    /** Shows a short message over whatever screen is on. */
    public static void showToast(String message) {
        Toast.makeText(WeatherApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}

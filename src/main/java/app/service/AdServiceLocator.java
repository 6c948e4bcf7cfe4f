package app.service;

import android.text.TextUtils;

import com.google.gson.Gson;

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
}

package app.weather;

import android.content.Context;
import android.text.TextUtils;

import app.weather.PreferenceStore;

import com.umeng.commonsdk.UMConfigure;

/**
 * 获取OAID（匿名设备标识符）
 */
public final class OaidHelper {

    /**
     * 获取OAID
     *
     * @param appContext 上下文
     * @param callback   获取到OAID后的回调
     */
    public static void fetchOaid(Context appContext, OaidCallback callback) {
        // The SDK is asked only when a context exists and no OAID is stored under KEY_OAID.
        // Otherwise the stored value is returned synchronously.
        if (appContext != null && TextUtils.isEmpty(PreferenceStore.getString("KEY_OAID", ""))) {
            UMConfigure.getOaid(appContext.getApplicationContext(), s -> callback.onOaid(s));
        } else {
            if (callback != null) {
                // This runs even when appContext is null, so the callback may get an empty or null
                // stored value.
                callback.onOaid(PreferenceStore.getString("KEY_OAID", ""));
            }
        }

    }

    /**
     * 获取到OAID时的回调
     */
    public interface OaidCallback {

        /**
         * 获取到OAID时回调
         *
         * @param oaid OAID
         */
        void onOaid(String oaid);
    }

    /**
     * Whether the OAID upload was already asked for on this install.
     */
    public static boolean isRequested() {
        return PreferenceStore.getBoolean("KEY_OAID_REQUESTED");
    }

    public static void setRequested() {
        PreferenceStore.putBoolean("KEY_OAID_REQUESTED", true);
    }
}

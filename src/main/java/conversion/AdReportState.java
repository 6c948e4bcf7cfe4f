package conversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import network.HonorApi;

/**
 * State of the splash eCPM report and of the device conversion, kept in the
 * "weather_honor_conversion" preferences: the pending payload and eCPM, "reported" once the server
 * took the report, "converted" once the device conversion was uploaded.
 */
public final class AdReportState {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("weather_honor_conversion", Context.MODE_PRIVATE);
    }

    public static boolean hasConverted(Context context) {
        return getPrefs(context).getBoolean("converted", false);
    }

    public static void setConverted(Context context) {
        getPrefs(context).edit().putBoolean("converted", true).apply();
    }

    /**
     * Sends the pending eCPM report, if any and not yet reported. The pending values are cleared
     * only when the server has taken the report, so a failed send is tried again on the next call.
     */
    public static void submitPending(Context context) {
        final SharedPreferences prefs = getPrefs(context);
        String payload = prefs.getString("pending_payload", "");
        int ecpmFen = prefs.getInt("pending_ecpm", 0);
        if (prefs.getBoolean("reported", false) || (TextUtils.isEmpty(payload) && ecpmFen <= 0)) {
            return;
        }
        if (TextUtils.isEmpty(payload)) {
            payload = "{\"ecpmFen\":" + ecpmFen + "}";
        }
        HonorApi.INSTANCE.reportEcpm(payload).subscribe(
                resp -> prefs.edit().putBoolean("reported", true)
                        .remove("pending_payload").remove("pending_ecpm").apply(),
                throwable -> Log.w("WeatherHonorConv", "submit pending failed", throwable));
    }
}

/*
 * Helpers for ad reporting. reportAdEcpm picks an eCPM in fen. When the ad was not shown and
 * neither a report nor a conversion is recorded, it caches a JSON payload under
 * "weather_honor_conversion"; AdReportState.submitPending then sends whatever is pending.
 * subscribeOaidRequest requests a device upload through HonorApi, guarded by OaidHelper's
 * requested flag. It adds the subscription to the caller's list so the subscription can be
 * disposed later. shouldShowFirstUpload compares a stored date with today's date.
 */
package app.ads2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valmeria.beautifulweather.WeatherApplication;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

import config.AdConfig;
import conversion.AdReportState;
import conversion.ConversionErrorHandler;
import conversion.ConversionSuccessHandler;

import network.HonorApi;

import report.AdReport;

import app.weather.OaidHelper;

import app.weather.PreferenceStore;

public final class AdUtils {

    public static boolean shouldShowFirstUpload() {
        // SimpleDateFormat here uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        String todayDate = sdf.format(today);
        String lastDate = PreferenceStore.getString("KEY_SHOW_FIRST_UPLOAD_DATE", "");
        // An unset key gives false; a stored date other than today gives true.
        return !lastDate.equals(todayDate) && !TextUtils.isEmpty(PreferenceStore.getString("KEY_SHOW_FIRST_UPLOAD_DATE", ""));
    }

    public static void reportAdEcpm(String tag, AdReport.AdSourceInfo adSourceInfo, boolean isAdShown) {
        // The fen value comes from the application's riskLevel field and falls back to the stored
        // splash eCPM when that field is zero or negative.
        int ecpmFen = WeatherApplication.instance.riskLevel;
        if (ecpmFen <= 0) {
            ecpmFen = PreferenceStore.getInt("KEY_SPLASH_AD_ECPM", 0);
        }
        int ecpmYuan;
        if (WeatherApplication.instance.getAdManager() != null) {
            Objects.requireNonNull(WeatherApplication.instance.getAdManager());
            ecpmYuan = 0;
        } else {
            ecpmYuan = 100;
        }
        // Converts yuan to fen by multiplying by 100, so 100 gives 10000; the result is only
        // logged.
        int ecpmFenYuan = ecpmYuan * 100;
        Log.d(tag, "getAdECPM fen: " + ecpmFen);
        Log.d(tag, "ecpmb yuan: " + ecpmYuan + ", fen: " + ecpmFenYuan);

        // A shown ad skips caching and only flushes whatever is already pending.
        if (isAdShown) {
            Context shownApp = WeatherApplication.instance;
            if (shownApp != null) {
                AdReportState.submitPending(shownApp.getApplicationContext());
            }
            return;
        }
        // Without a positive eCPM there is nothing to cache or submit.
        if (ecpmFen <= 0) {
            return;
        }
        Context app = WeatherApplication.instance;
        if (app == null || ecpmFen <= 0) return;
        Context ctx = app.getApplicationContext();
        boolean reported = AdReportState.getPrefs(ctx).getBoolean("reported", false);
        boolean converted = AdReportState.hasConverted(ctx);
        // A payload is cached only while neither a report nor a conversion is recorded; otherwise
        // only the pending submission runs.
        if (!reported && !converted) {
            try {
                JSONObject payload = new JSONObject()
                        .put("ecpmFen", ecpmFen)
                        .put("eventTime", System.currentTimeMillis());
                // Source fields are added only when non-empty, so blank SDK names or slot ids are
                // left out of the payload.
                if (adSourceInfo != null) {
                    if (!adSourceInfo.sdkName.isEmpty()) {
                        payload.put("adnSdkName", adSourceInfo.sdkName);
                    }
                    if (!adSourceInfo.customSdkName.isEmpty()) {
                        payload.put("adnCustomSdkName", adSourceInfo.customSdkName);
                    }
                    if (!adSourceInfo.slotId.isEmpty()) {
                        payload.put("adnSlotId", adSourceInfo.slotId);
                    }
                }
                ctx.getSharedPreferences("weather_honor_conversion", Context.MODE_PRIVATE).edit()
                        .putString("pending_payload", payload.toString())
                        .putInt("pending_ecpm", ecpmFen)
                        .apply();
            } catch (Throwable e) {
                Log.w("WeatherHonorConv", "cache pending payload failed");
                // If building the JSON fails, the eCPM alone is still cached, so the pending
                // submission has a value to send.
                ctx.getSharedPreferences("weather_honor_conversion", Context.MODE_PRIVATE).edit()
                        .putInt("pending_ecpm", ecpmFen)
                        .apply();
            }
        }
        AdReportState.submitPending(ctx);
    }

    public static void subscribeOaidRequest(ArrayList<Disposable> mDisposable) {
        // Runs only on Android P (API 28) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 获取已存储的 OAID
            String localOaid = "";
            if (!TextUtils.isEmpty(PreferenceStore.getString("KEY_OAID", ""))) {
                localOaid = PreferenceStore.getString("KEY_OAID", "");
            }
            // 已有 OAID 时才请求上报
            if (!TextUtils.isEmpty("") || !TextUtils.isEmpty(localOaid)) {
                if (!OaidHelper.isRequested()) {
                    // The requested flag is set before the threshold check, so an early return
                    // below still counts as requested.
                    OaidHelper.setRequested();
                    // 广告管理器存在且门槛大于 0 时不上报
                    if (WeatherApplication.instance.getAdManager() != null) {
                        int ecpmb = AdConfig.getEcpmThreshold();
                        Objects.requireNonNull(WeatherApplication.instance.getAdManager());
                        // With an ad manager present, any positive threshold from AdConfig ends
                        // the method without subscribing.
                        if (ecpmb > 0) {
                            return;
                        }
                    }
                    // The subscription is added to the caller's list, and the success handler
                    // receives that same list.
                    mDisposable.add(
                            HonorApi.INSTANCE.isUploadDevice(2)
                                    .subscribe(
                                            new ConversionSuccessHandler(mDisposable),
                                            new ConversionErrorHandler())
                    );
                }
            }
        }
    }
}

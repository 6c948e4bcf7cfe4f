/*
 * Gates ad display through static checks that share process-wide volatile flags. canShowAd asks
 * WeatherApplication.instance for eligibility, and canShowAdCreative adds the ad-free-today check
 * from AdFreeController. shouldShowInterstitial applies interstitial-only rules in a fixed order:
 * first-process protection, then a splash already shown in this process, then the install calendar
 * day. isFirstProcessProtected reads a persisted flag and caches only a true result in memory.
 * Once that result is true, it stays true for the rest of the process without further preference
 * reads.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valmeria.beautifulweather.WeatherApplication;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class AdDisplayController {
    private static final String TAG = "AdDisplayController";
    /**
     * Day length used to bucket epoch millis into calendar days in isInstallDay, 86,400,000.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /** 本进程是否已展示开屏 */
    public static volatile boolean splashShownInProcess;
    /** 首启保护标记的内存缓存 */
    public static volatile boolean firstProcessProtected;
    /** 本进程已清除持久化的首启保护标记（下个进程可展示广告） */
    public static volatile boolean protectionConsumed;

    /**
     * Returns false for a null context, or when the application singleton is absent or declines
     * eligibility; the context plays no other part.
     */
    public static boolean canShowAd(Context context) {
        if (context == null) {
            Log.w(TAG, "canShowAd: context is null");
            return false;
        }

        WeatherApplication application = WeatherApplication.instance;
        if (application == null || !application.checkAdEligibility()) {
            Log.d(TAG, "canShowAd: allow=" + false);
            return false;
        }

        Log.d(TAG, "canShowAd: allow=" + true);
        return true;
    }

    /**
     * 首启保护检测。
     * <p>
     * 读取持久化的首启保护标记，为 true 时缓存到内存。
     * </p>
     */
    public static boolean isFirstProcessProtected(Context context) {
        // A cached true short-circuits before the null check, so a null context still gets true
        // once the flag has been seen.
        if (firstProcessProtected) {
            return true;
        }
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE);
        boolean value = prefs.getBoolean("first_process_protected", false);
        // A false read is not cached, so later calls read the preference again and can pick up a
        // flag written after this call.
        if (value) {
            firstProcessProtected = true;
        }
        return value;
    }

    /**
     * 插屏广告展示判定。
     * <p>
     * 插屏场景独有规则：
     * <ul>
     *   <li>首启保护 → 不展示插屏</li>
     *   <li>开屏已展示 → 本进程不再展示插屏</li>
     *   <li>安装当日 → 不展示插屏</li>
     * </ul>
     * 通用展示前提在 {@link #canShowAdCreative(Context)} 中检查。
     * </p>
     */
    public static boolean shouldShowInterstitial(Context context) {
        // Cached checks come first; each failing rule logs its own reason and returns false
        // immediately.
        if (isFirstProcessProtected(context)) {
            Log.i(TAG, "shouldShowInterstitial: skip, first process protected");
            return false;
        }
        // 本进程开屏已展示 → 不再展示插屏
        if (splashShownInProcess) {
            Log.i(TAG, "shouldShowInterstitial: skip, splash already shown this process");
            return false;
        }
        if (isInstallDay(context)) {
            Log.i(TAG, "shouldShowInterstitial: skip, install calendar day");
            return false;
        }
        return true;
    }

    /**
     * 判断是否为安装时间所在的自然日（按默认时区）。
     * 安装时间和当前时间都用 {@link TimeZone#getDefault()} 做偏移换算，
     * 再用整除判断两个时间点是否落在同一个自然日窗口内。
     */
    private static boolean isInstallDay(Context context) {
        // A null context, a missing install time or any lookup failure all count as the install
        // day, so uncertainty suppresses the interstitial.
        if (context == null) {
            return true;
        }
        try {
            long installTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .firstInstallTime;
            if (installTime <= 0) {
                return true;
            }
            long now = System.currentTimeMillis();
            TimeZone timeZone = TimeZone.getDefault();
            if (timeZone == null) {
                timeZone = TimeZone.getDefault();
            }
            // Adding the zone offset turns UTC millis into local wall time before integer
            // division. For example, with an offset of +8h, an install at 20:00 UTC is 04:00 local
            // time, so it lands in the next day bucket.
            long installDay = (installTime + timeZone.getOffset(installTime)) / ONE_DAY_MILLIS;
            long nowDay = (now + timeZone.getOffset(now)) / ONE_DAY_MILLIS;
            return installDay == nowDay;
        } catch (Exception e) {
            Log.w(TAG, "isInstallDay: failed to resolve install time", e);
            return true;
        }
    }

    /**
     * 页面广告展示前提（允许展示广告 + 今日非免广）。
     */
    public static boolean canShowAdCreative(Context context) {
        boolean adAllowed = AdDisplayController.canShowAd(context);
        boolean notAdFreeToday = !AdFreeController.isAdFreeToday(context);
        boolean allow = adAllowed && notAdFreeToday;
        // Logs only when ads are otherwise allowed but today is ad-free, so the log names the
        // exact cause.
        if (adAllowed && !allow) {
            Log.i(TAG, "canShowAdCreative: skip, ad-free today");
        }
        return allow;
    }
}

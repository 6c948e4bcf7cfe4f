/*
 * Decides whether today is ad-free by comparing the current date with the date stored in the
 * "ad_free" preferences. shouldShowAds combines that result with AdDisplayController checks into
 * one answer.
 */
package app.ads2;

import android.content.Context;

import java.util.Date;
import java.util.Locale;

public final class AdFreeController {

    public static String todayDateString() {
        // %tF formats as yyyy-MM-dd in the default time zone; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%tF", new Date());
    }

    /**
     * 今日是否已免广。
     */
    public static boolean isAdFreeToday(Context context) {
        if (context == null) {
            return false;
        }
        String today = todayDateString();
        String date = context.getApplicationContext()
                .getSharedPreferences("ad_free", Context.MODE_PRIVATE)
                .getString("ad_free_date", "");
        return today.equals(date);
    }

    /** 今日不免广、非首启保护且允许展示广告时返回 true。 */
    public static boolean shouldShowAds(Context context) {
        if (context == null) {
            return false;
        }
        // Checks run in order (ad-free, first-process protection, eligibility), and the first
        // failing one returns false.
        if (isAdFreeToday(context)) {
            return false;
        }
        if (AdDisplayController.isFirstProcessProtected(context)) {
            return false;
        }
        return AdDisplayController.canShowAd(context);
    }
}

package app.tracking;

import android.util.Log;

/**
 * Counts the clicks on SDK ads (feed and interstitial) in this process.
 */
public final class ClickTracker {
    public static int clickCount;

    public static void onAdClicked() {
        clickCount++;
        Log.i("ClickTracker", "ad click #" + clickCount);
    }
}

package app.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

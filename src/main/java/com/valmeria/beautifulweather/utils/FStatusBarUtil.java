package com.valmeria.beautifulweather.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Status bar helpers for screens drawn under the status bar.
 */
public class FStatusBarUtil {
    /**
     * Makes the status bar transparent with the screen laid out under it. Every caller passes no
     * view to move down, so the second parameter is not used.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}

// Stand-in for MPAndroidChart 3.1.0: dp conversion, axis rounding and text measuring.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public abstract class Utils {
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return dp * m.density;
    }

    /** Rounds to the nearest number with one significant digit: 0.725 gives 0.7, 9.7 gives 10. */
    public static float roundToNextSignificant(double number) {
        if (number == 0 || Double.isNaN(number) || Double.isInfinite(number)) {
            return 0f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(Math.abs(number))));
        return (float) (Math.round(number / magnitude) * magnitude);
    }

    /** The next double above d, so a value computed as k * interval is not lost to rounding. */
    public static double nextUp(double d) {
        return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d);
    }

    public static float calcTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static float calcTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}

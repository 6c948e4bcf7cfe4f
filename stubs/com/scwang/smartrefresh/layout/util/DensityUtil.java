// Stand-in for SmartRefreshLayout 1.x's DensityUtil (only 2.x is served, without this class):
// the one conversion the app calls.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    /** Pixels to density-independent pixels, by the system display's density. */
    public static float px2dp(float pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }
}

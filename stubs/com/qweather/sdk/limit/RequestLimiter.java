// Stand-in for the weather SDK (com.qweather.sdk, v5): keeps the count and time of failed requests
// (a status above 400) that ResponseHandler records and a success clears.
package com.qweather.sdk.limit;

import android.os.SystemClock;

public final class RequestLimiter {
    /** When the last failed request was answered (elapsed realtime), Long.MIN_VALUE for none. */
    public static long errorTime = Long.MIN_VALUE;
    /** Failed requests since the last success. */
    public int errorCount;
    public void record(String event) {
    }

    public void recordError() {
        errorCount++;
        errorTime = SystemClock.elapsedRealtime();
        record("Error");
    }
}

// Stand-in for the Pangle/GroMore ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk), which no
// registry here serves. It starts when init is called, then loads placeholder ads; every callback
// is posted to the main looper, as the real SDK answers asynchronously.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

public final class TTAdSdk {
    private static volatile boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    /** Starts the SDK; the callback hears of it on the main looper. */
    public static void init(Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Posts each step in turn; a step runs only while the ad is still live. */
    static void postSteps(final BooleanSupplier live, Runnable... steps) {
        for (final Runnable step : steps) {
            post(() -> {
                if (live.getAsBoolean()) {
                    step.run();
                }
            });
        }
    }

    /** The ad's view: a solid box with the word "Ad", heightPx tall (or filling its parent when negative). */
    static View placeholder(Context context, int color, int heightPx) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : heightPx > 0 ? heightPx : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}

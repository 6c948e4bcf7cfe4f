// Stand-in for the Pangle splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): a full-size
// placeholder view that reports its show on the main looper and closes after SHOW_MILLIS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CSJSplashAd {
    public static final long SHOW_MILLIS = 3000L;
    static final int CLOSE_COUNTDOWN_OVER = 1;
    private final View view;
    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, AdSlot slot) {
        view = TTAdSdk.placeholder(context, 0xFF26A69A, ViewGroup.LayoutParams.MATCH_PARENT);
        mediationManager = new MediationBaseManager(new MediationAdEcpmInfo(slot.codeId));
        view.setOnClickListener(v -> {
            if (live()) {
                listener.onSplashAdClick(this);
            }
        });
    }

    void play() {
        TTAdSdk.postSteps(this::live, () -> listener.onSplashAdShow(this));
        // This stub ends the splash only with a fixed SHOW_MILLIS timer, while the real splash can
        // also close early when the user taps its skip button.
        TTAdSdk.postDelayed(() -> {
            if (live()) {
                listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
            }
        }, SHOW_MILLIS);
    }

    private boolean live() {
        return listener != null && !mediationManager.isDestroyed();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}

// Stand-in for the Pangle full-screen (interstitial) video (com.bytedance.sdk.openadsdk.
// TTFullScreenVideoAd). Showing it plays nothing: on the main looper it reports show, completion
// and close to the listener set at that time.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        mediationManager = new MediationBaseManager(new MediationAdEcpmInfo(slot.codeId));
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.postSteps(this::live, () -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onAdClose());
    }

    private boolean live() {
        return listener != null && !mediationManager.isDestroyed();
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}

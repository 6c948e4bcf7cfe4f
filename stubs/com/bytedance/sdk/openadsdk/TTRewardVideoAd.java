// Stand-in for the Pangle rewarded video (com.bytedance.sdk.openadsdk.TTRewardVideoAd). Showing it
// plays nothing: on the main looper it reports show, completion, the reward check and close. No
// ad network verifies a reward here, so the check fails unless a test sets testGrantsReward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class TTRewardVideoAd {
    /** Set only by a test: whether the reward of the videos shown from then on is verified. */
    public static volatile boolean testGrantsReward;
    private final MediationRewardManager mediationManager;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRewardVideoAd(AdSlot slot) {
        mediationManager = new MediationRewardManager(new MediationAdEcpmInfo(slot.codeId));
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final boolean verified = testGrantsReward;
        TTAdSdk.postSteps(this::live, () -> listener.onAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(verified, verified ? 1 : 0, "", 0, ""),
                () -> listener.onRewardArrived(verified, 0, new Bundle()), () -> listener.onAdClose());
    }

    private boolean live() {
        return listener != null && !mediationManager.isDestroyed();
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }
}

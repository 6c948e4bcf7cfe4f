// Stand-in for the GroMore mediation request options (com.bytedance.sdk.openadsdk.mediation.ad.
// MediationAdSlot): the placeholder ads play no sound and have no mediation, so the options are
// accepted and have no effect.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    MediationAdSlot() {
    }

    public static final class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setScenarioId(String scenarioId) {
            return this;
        }

        public Builder setSplashShakeButton(boolean shakeButton) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}

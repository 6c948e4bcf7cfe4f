/*
 * Lets the reward-ad manager report back to the main screen: when an ad finishes, it posts an
 * AdRewardCallbackTask to the UI thread, which refreshes the ad button.
 */
package app.callbacks;

import app.ads.RewardAdManager;

public final class AdRewardCallback implements RewardAdManager.RewardCallback {
        public final AdRewardClickListener clickListener;

        public AdRewardCallback(AdRewardClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onAdFinished() {
            // 在主线程刷新广告按钮
            clickListener.activity.runOnUiThread(new AdRewardCallbackTask(this));
        }
    }

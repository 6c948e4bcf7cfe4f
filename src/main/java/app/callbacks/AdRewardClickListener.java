/*
 * Handles taps on the reward-ad button. When ads are enabled, it registers an AdRewardCallback and
 * then shows, skips or loads a reward ad depending on the manager's state. It always refreshes the
 * button at the end.
 */
package app.callbacks;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ads.RewardAdManager;
import app.ads2.AdFreeController;
import com.valmeria.beautifulweather.desktop.MainActivity;

public final class AdRewardClickListener implements View.OnClickListener {
        public final MainActivity activity;

        public AdRewardClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // When shouldShowAds is false, no ad work is done and only the button refresh at the
            // end runs.
            if (AdFreeController.shouldShowAds(activity)) {
                Activity context = activity; // 这里可以用 context 存储当前 Activity
                RewardAdManager.RewardCallback callback = new AdRewardCallback(this); // 'this' 是当前的 AdRewardClickListener 实例

                // States: 3 shows the ready ad, 4 only logs, 2 does nothing more, and any other
                // value starts a load. The callback is replaced in every state unless the activity
                // is finishing.
                if (context != null && !context.isFinishing()) {
                    RewardAdManager.callback = callback; // 始终设置回调

                    // 检查管理器当前的状态
                    if (RewardAdManager.state == 3) {
                        // 广告已就绪，直接播放
                        RewardAdManager.showRewardAd(context);
                    } else if (RewardAdManager.state == 4) {
                        // 广告正在播放，什么也不做，仅记录日志
                        Log.d("AdRewardManager", "already playing");
                    } else if (RewardAdManager.state != 2) {
                        // 未在加载中时开始新的加载流程
                        RewardAdManager.loadRewardAd(context);
                    }
                }
            }
            activity.updateAdFab(); // 无论如何都调用 updateAdFab
        }
    }

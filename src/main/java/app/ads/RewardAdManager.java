/*
 * Drives a single rewarded-video ad through static, process-wide fields: loading, showing, storing
 * the day's ad-free date and notifying the host. state is 2 while loading, 3 once an ad is held, 4
 * from the show call, 5 after a failure and 1 after reset; setState reports each change to the
 * host on its UI thread. Each load stamps itself with a fresh generation, and its callbacks act
 * only while that stamp is current, so an older load's ad is destroyed on arrival. When the host
 * has set callback, a finished load or cache shows the ad at once. Closing, skipping, a video
 * error or a failed show end in reset, and the host is notified through its callback tasks.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.ads2.AdFreeController;
import app.callbacks.ClearViewsTask;
import app.callbacks.MainActivityListener;
import app.callbacks.MainRefreshTask;
import app.callbacks.RefreshMainTask;
import app.callbacks.AdRewardCallback;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class RewardAdManager {
    /**
     * setState casts this to MainActivityListener and posts a MainRefreshTask on that listener's
     * activity.
     */
    public static StateListener stateListener;
    /**
     * Volatile so reads on other threads see the latest value; the other static fields are plain.
     */
    public static volatile int state = 1;
    /**
     * The host's pending request: its presence decides whether a loaded ad is shown at once, and
     * several paths take it and null it before notifying.
     */
    public static RewardCallback callback;
    public static TTRewardVideoAd rewardVideoAd;
    /**
     * Bumped by each loadRewardAd; a load's callbacks compare their captured value with it.
     */
    public static int generation;

    public interface RewardCallback {
        void onAdFinished();
    }

    public interface StateListener {
    }

    public static void setState(int newState) {
        // Repeated values are ignored, so the host refresh runs only on a real change. For
        // example, setState(5) right after reset's setState(1) notifies, but a second setState(5)
        // does not.
        if (state == newState) {
            return;
        }
        state = newState;
        Log.i("AdRewardManager", new StringBuilder("state -> ").append(newState).toString());
        StateListener listener = stateListener;
        if (listener != null) {
            MainActivityListener mainListener = (MainActivityListener) listener;
            mainListener.activity.runOnUiThread(new MainRefreshTask(mainListener));
        }
    }

    /**
     * The field is cleared before destroying, so the ad is no longer reachable even if destroy
     * throws, which is only logged.
     */
    public static void releaseAd() {
        TTRewardVideoAd ad = rewardVideoAd;
        rewardVideoAd = null;
        if (ad != null) {
            try {
                MediationRewardManager mediationManager = ad.getMediationManager();
                if (mediationManager != null) {
                    mediationManager.destroy();
                }
            } catch (Throwable th) {
                Log.w("AdRewardManager", "destroy mediation failed", th);
            }
        }
    }

    /**
     * Takes and nulls the field before notifying, so this method notifies a given callback once.
     */
    public static void clearCallback() {
        RewardCallback rewardCallback = callback;
        callback = null;
        if (rewardCallback != null) {
            ((AdRewardCallback) rewardCallback).onAdFinished();
        }
    }

    public static void loadRewardAd(final Activity activity) {
        setState(2);
        // The captured value lets each callback test whether this load is still the latest;
        // another loadRewardAd before the result arrives makes it stale.
        final int i = generation + 1;
        generation = i;
        try {
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder().setCodeId("YOUR_REWARD_AD_UNIT_ID").setOrientation(1).setMediationAdSlot(new MediationAdSlot.Builder().setBidNotify(true).build()).build(), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("AdRewardManager", "load fail code=" + code + " msg=" + message);
                    // A stale error is only logged, since state and callback belong to the newer
                    // load.
                    if (i == RewardAdManager.generation) {
                        setState(5);
                        clearCallback();
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd loadedAd) {
                    if (i == RewardAdManager.generation) {
                        if (loadedAd == null) {
                            setState(5);
                            clearCallback();
                            return;
                        }
                        // An ad held from an earlier load is released before the new one replaces it.
                        releaseAd();
                        rewardVideoAd = loadedAd;
                        setState(3);
                        if (callback != null) {
                            // If the host is already waiting, the ad is shown as soon as it loads.
                            // Otherwise it stays in state 3 until showRewardAd runs or a cache
                            // callback finds a pending callback.
                            RewardAdManager.showRewardAd(activity);
                        }
                    } else if (loadedAd != null && loadedAd.getMediationManager() != null) {
                        // An ad from a superseded load is released at once.
                        loadedAd.getMediationManager().destroy();
                    }
                }

                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd cachedAd) {
                    // Covers a callback set after the load: once caching finishes and state is
                    // still 3, the ad is shown.
                    if (i == RewardAdManager.generation && state == 3 && callback != null) {
                        RewardAdManager.showRewardAd(activity);
                    }
                }
            });
        } catch (Throwable th) {
            // A failure thrown while building or sending the request is handled like a load error,
            // but only if no newer load has started.
            Log.w("AdRewardManager", "load failed", th);
            if (i == generation) {
                setState(5);
                clearCallback();
            }
        }
    }

    /**
     * reset drops the callback without notifying it, so callers that must tell the host read
     * callback first.
     */
    public static void reset() {
        releaseAd();
        callback = null;
        setState(1);
    }

    /**
     * rewardGranted is a one-element array shared by the listener of one show, letting both reward
     * callbacks of the same ad flip a single flag.
     */
    public static void handleRewardVerify(Activity activity, boolean isVerify, boolean[] rewardGranted, String str) {
        Log.i("AdRewardManager", str + " isVerify=" + isVerify);
        // The reward is granted at most once per shown ad.
        if (isVerify && !rewardGranted[0]) {
            rewardGranted[0] = true;
            if (activity != null) {
                // Today's date string is stored as the ad-free date; apply writes it to disk
                // asynchronously.
                activity.getApplicationContext().getSharedPreferences("ad_free", 0).edit()
                        .putString("ad_free_date", AdFreeController.todayDateString()).apply();
                Log.i("AdFreeManager", "activateToday: " + AdFreeController.todayDateString());
            }
            RewardCallback rewardCallback = callback;
            if (rewardCallback != null) {
                AdRewardCallback hostCallback = (AdRewardCallback) rewardCallback;
                hostCallback.clickListener.activity.runOnUiThread(new ClearViewsTask(hostCallback));
            }
        }
    }

    public static void showRewardAd(final Activity activity) {
        // Does nothing unless an ad is loaded (state 3); calls in any other state return silently.
        if (state == 3) {
            final RewardCallback rewardCallback = callback;
            // Without a waiting callback, or with a finishing activity, the held ad is released
            // and state returns to 1 without telling anyone.
            if (rewardCallback == null || activity.isFinishing()) {
                reset();
                return;
            }
            final TTRewardVideoAd ad = rewardVideoAd;
            if (ad == null) {
                setState(5);
                clearCallback();
                return;
            }
            final boolean[] rewardGranted = new boolean[]{false};
            // State becomes 4 before the show starts, so the cache callback's state-3 check cannot
            // show the same ad again.
            setState(4);
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClose() {
                    // callback and the reward flag are read before reset clears the callback. If a
                    // reward was granted, the host already got ClearViewsTask; otherwise it gets
                    // RefreshMainTask here.
                    RewardCallback currentCallback = callback;
                    boolean z = rewardGranted[0];
                    reset();
                    if (!z && currentCallback != null) {
                        AdRewardCallback hostCallback = (AdRewardCallback) currentCallback;
                        hostCallback.clickListener.activity.runOnUiThread(new RefreshMainTask(hostCallback));
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // A skip is handled exactly like a close.
                    RewardCallback currentCallback = callback;
                    boolean z = rewardGranted[0];
                    reset();
                    if (!z && currentCallback != null) {
                        AdRewardCallback hostCallback = (AdRewardCallback) currentCallback;
                        hostCallback.clickListener.activity.runOnUiThread(new RefreshMainTask(hostCallback));
                    }
                }

                @Override
                public void onAdShow() {
                    Log.i("AdRewardManager", "shown");
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onVideoError() {
                    // Unlike a close, a video error ends in state 5 and calls onAdFinished
                    // directly in this callback rather than through runOnUiThread.
                    RewardCallback currentCallback = callback;
                    reset();
                    setState(5);
                    if (currentCallback != null) {
                        ((AdRewardCallback) currentCallback).onAdFinished();
                    }
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onRewardArrived(boolean z, int i, Bundle bundle) {
                    // Both reward callbacks route through handleRewardVerify; once the first has
                    // granted, the shared flag makes the second a no-op.
                    handleRewardVerify(activity, z, rewardGranted, "onRewardArrived");
                }

                @Override
                public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
                    handleRewardVerify(activity, z, rewardGranted, "onRewardVerify");
                }
            });
            try {
                // A throwing show is handled like a video error, using the callback captured
                // before the listener was set.
                ad.showRewardVideoAd(activity);
                return;
            } catch (Throwable th) {
                Log.w("AdRewardManager", "show failed", th);
                reset();
                setState(5);
                ((AdRewardCallback) rewardCallback).onAdFinished();
                return;
            }
        }
    }
}

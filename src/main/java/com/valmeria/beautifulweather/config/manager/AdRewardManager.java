/*
 * Wraps one rewarded-video ad. laodAdWithCallback requests a single ad for a code id, keeps the
 * loaded ad in mGMRewardAd and relays each load callback to the first listener given at
 * construction. showAd then plays that cached ad and attaches a forwarding interaction listener,
 * so playback events reach the second listener. The calls must come in that order, since showAd
 * does nothing until a load has delivered an ad. destroy releases the cached ad through its
 * mediation manager and stops further load callbacks from being relayed.
 */
package com.valmeria.beautifulweather.config.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valmeria.beautifulweather.config.UIUtils;

public class AdRewardManager {
    private static final String TAG = "TMediationSDK_DEMO_";

    private final Activity mActivity;
    private TTAdNative.RewardVideoAdListener rewardVideoAdListener;
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener;
    /**
     * Set only in onRewardVideoAdLoad, so it is null before the first successful load, and each
     * later load replaces it.
     */
    private TTRewardVideoAd mGMRewardAd;

    /**
     * Either listener may be null, because every forwarding callback checks for null before
     * relaying; passing null just drops those events.
     */
    public AdRewardManager(Activity activity, TTAdNative.RewardVideoAdListener adListener, TTRewardVideoAd.RewardAdInteractionListener interactionListener) {
        mActivity = activity;
        rewardVideoAdListener = adListener;
        rewardAdInteractionListener = interactionListener;
    }

    public TTRewardVideoAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * Creates a fresh TTAdNative from the SDK's ad manager on each call and asks for exactly one
     * ad. Results arrive asynchronously through the anonymous listener rather than as a return
     * value.
     */
    public void laodAdWithCallback(String codeId) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = adManager.createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setAdCount(1)
                .setOrientation(1).build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError" + code + ":" + message);
                // 广告加载异常回调
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onError(code, message);
                }
            }

            // The ad is stored before the caller is notified, so a listener that calls showAd from
            // inside onRewardVideoAdLoad already finds it cached.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoAdLoad");

                // 缓存ad，在需要播放广告的时候调用showAd()
                mGMRewardAd = ad;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoAdLoad(ad);
                }
            }

            // Both overloads of the cache callback are relayed, so the caller receives whichever
            // one the SDK invokes.
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
                // 广告视频缓存成功回调
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoCached();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoCached");
                // 广告视频缓存成功回调
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoCached(ad);
                }
            }
        });
    }


    /**
     * Does nothing if no ad has loaded yet. Each call installs a new forwarding interaction
     * listener, and relays events to whatever rewardAdInteractionListener holds when they fire.
     */
    public void showAd() {
        if (mGMRewardAd != null) {
            mGMRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onAdVideoBarClick();
                    }
                    // Besides forwarding, a bar click is also logged with UIUtils.info() appended.
                    Log.i("eeeeee", "onAdVideoBarClick" + UIUtils.info());
                }

                @Override
                public void onAdClose() {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onVideoError();
                    }
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onRewardVerify(b, i, s, i1, s1);
                    }
                }

                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onRewardArrived(b, i, bundle);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (rewardAdInteractionListener != null) {
                        rewardAdInteractionListener.onSkippedVideo();
                    }
                }
            });
            // The forwarding listener is attached before this call, so the earliest playback
            // events, such as onAdShow, are forwarded too.
            mGMRewardAd.showRewardVideoAd(mActivity);
        }
    }

    /**
     * Releases the cached ad through its mediation manager and drops the load listener, so a load
     * callback arriving afterwards is only logged, not relayed.
     */
    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.getMediationManager().destroy();
        }
        rewardVideoAdListener = null;
    }
}

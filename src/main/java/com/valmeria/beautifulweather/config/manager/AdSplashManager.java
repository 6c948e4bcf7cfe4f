/*
 * Loads one splash ad for a code id, sized to the activity's full screen in pixels and carrying a
 * mediation request description, and relays the SDK's load and render callbacks to the caller's
 * splash listener. The ad is kept in mSplashAd only when rendering succeeds, and at that point it
 * also gets a forwarding listener, so show, click and close events reach the caller's second
 * listener. getSplashAd therefore returns null until a render has succeeded. destroy releases the
 * ad through its mediation manager and clears all three references.
 */
package com.valmeria.beautifulweather.config.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.valmeria.beautifulweather.config.UIUtils;

public class AdSplashManager {
    private static final String TAG = "AdSplashManager";
    private static final int AD_TIME_OUT = 4000;

    private final Activity mActivity;
    private CSJSplashAd mSplashAd;
    private TTAdNative.CSJSplashAdListener mSplashAdListener;
    private CSJSplashAd.SplashAdListener adInteractionListener;

    public AdSplashManager(Activity activity, TTAdNative.CSJSplashAdListener splashAdListener, CSJSplashAd.SplashAdListener adListener) {
        mActivity = activity;
        mSplashAdListener = splashAdListener;
        adInteractionListener = adListener;
    }

    public CSJSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * Builds a new TTAdNative on each call. The result is reported asynchronously through the
     * listener, and nothing here shows the ad.
     */
    public void loadSplashAd(String codeId) {
        //创建TTAdNative对象
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo("pangle", "YOUR_CODE_ID", "YOUR_APP_ID", "") {
        };

        //穿山甲SDK请求广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mActivity), UIUtils.getScreenHeightInPx(mActivity))
                .setExpressViewAcceptedSize(UIUtils.getScreenWidthInPx(mActivity), UIUtils.getScreenHeightInPx(mActivity))
                .setMediationAdSlot(new MediationAdSlot.Builder().setMediationSplashRequestInfo(splashRequestInfo).build())
                .setAdCount(1)
                .build();

        // 进行广告加载
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // A successful load alone is not cached; the caller only gets the ad object passed
            // here, and mSplashAd stays unchanged until rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                if (mSplashAdListener != null) {
                    mSplashAdListener.onSplashLoadSuccess(csjSplashAd);
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (mSplashAdListener != null) {
                    mSplashAdListener.onSplashLoadFail(csjAdError);
                }
            }

            // Caching here rather than on load means only a rendered ad is ever held for display
            // and later destroyed.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                mSplashAd = ad;
                if (mSplashAdListener != null) {
                    mSplashAdListener.onSplashRenderSuccess(ad);
                }
                // The forwarding listener reads adInteractionListener each time an event fires, so
                // once destroy has cleared it, show, click and close events are dropped.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onSplashAdShow(ad);
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onSplashAdClick(ad);
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        if (adInteractionListener != null) {
                            adInteractionListener.onSplashAdClose(ad, closeType);
                        }
                    }
                });
            }

            // A render failure leaves mSplashAd untouched, so any ad rendered by an earlier load
            // stays cached.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                if (mSplashAdListener != null) {
                    mSplashAdListener.onSplashRenderFail(ad, error);
                }
            }
        }, 3000);

    }

    /**
     * The ad is nulled after release, so a second call finds null and skips the release. Clearing
     * both listeners means callbacks from a load still in progress are no longer relayed.
     */
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.getMediationManager().destroy();
        }
        mSplashAd = null;
        adInteractionListener = null;
        mSplashAdListener = null;
    }
}

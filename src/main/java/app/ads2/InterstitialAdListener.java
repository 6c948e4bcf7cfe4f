/*
 * Handles full-screen video ad callbacks; when an ad is cached, it attaches an interaction
 * listener and shows the ad in the given activity. On show, it stores the show time in the
 * "ad_interstitial_cooldown" preferences and reads the mediation eCPM. It scales that eCPM by
 * 1/100 into WeatherApplication.instance.retryCount. When that value reaches the threshold, it
 * calls AdUtils.subscribeOaidRequest with the shared DisposableRegistry list. Load errors only
 * log, and the other load callbacks do nothing.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.valmeria.beautifulweather.WeatherApplication;

import java.util.Objects;

import app.tracking.ClickTracker;

public final class InterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {
    private static final String TAG = "GMAdUtils";
    /**
     * Used both to store the show time and to host the ad; when it is null, the ad is never shown.
     */
    public final Activity activity;

    public InterstitialAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "  onError  " + message.toString());
        Log.d(TAG, "插屏广告加载失败: " + message);
    }

    /**
     * Loading alone does nothing; the ad is shown only after the cached callback supplies it.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenAd) {
        Log.d(TAG, "  onFullScreenVideoCached  ");
        // The ad is shown only with an activity; the interaction listener is attached before the
        // show call, so the show time is always stored.
        if (activity == null || fullScreenAd == null) {
            return;
        }
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "  onAdShow  ");
                // Written with apply(), so the in-memory value updates at once while the disk
                // write happens in the background.
                activity.getSharedPreferences("ad_interstitial_cooldown", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("last_interstitial_shown_time", System.currentTimeMillis())
                        .apply();
                if (fullScreenAd != null) {
                    MediationBaseManager mediationManager = fullScreenAd.getMediationManager();
                    if (mediationManager != null) {
                        MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
                        if (ecpmInfo != null) {
                            Log.d(TAG, "BuildConfig.UM_TAG :示例应用honor,\n");
                            Log.d(TAG, "EcpmInfo: \n"
                                    + "SdkName: " + ecpmInfo.getSdkName() + ",\n"
                                    + "CustomSdkName: " + ecpmInfo.getCustomSdkName() + ",\n"
                                    + "SlotId: " + ecpmInfo.getSlotId() + ",\n"
                                    + "Ecpm: " + ecpmInfo.getEcpm() + ",\n"
                                    + "ReqBiddingType: " + ecpmInfo.getReqBiddingType() + ",\n"
                                    + "ErrorMsg: " + ecpmInfo.getErrorMsg() + ",\n"
                                    + "RequestId: " + ecpmInfo.getRequestId() + ",\n"
                                    + "RitType: " + ecpmInfo.getRitType() + ",\n"
                                    + "AbTestId: " + ecpmInfo.getAbTestId() + ",\n"
                                    + "ScenarioId: " + ecpmInfo.getScenarioId() + ",\n"
                                    + "SegmentId: " + ecpmInfo.getSegmentId() + ",\n"
                                    + "Channel: " + ecpmInfo.getChannel() + ",\n"
                                    + "SubChannel: " + ecpmInfo.getSubChannel() + ",\n"
                                    + "customData: " + ecpmInfo.getCustomData() + ",\n");

                            String ecpmStr = ecpmInfo.getEcpm();
                            int ecpm = 0;
                            if (!TextUtils.isEmpty(ecpmStr)) {
                                // The eCPM string is parsed and rounded, then divided by 100 and
                                // rounded again: "1234.6" becomes 1235, which is stored as 12.
                                ecpm = Math.round(Float.parseFloat(ecpmStr));
                                WeatherApplication.instance.retryCount = Math.round(ecpm / 100f);
                                try {
                                    // The threshold is 0 when an ad manager exists and 100
                                    // otherwise, so with 0 any non-negative value passes.
                                    int ecpmb = 0;
                                    if (WeatherApplication.instance.getAdManager() != null) {
                                        Objects.requireNonNull(WeatherApplication.instance.getAdManager());
                                    } else {
                                        ecpmb = 100;
                                    }
                                    Log.d(TAG, "getAdECPM2: " + WeatherApplication.instance.retryCount);
                                    Log.d(TAG, "ecpmb2: " + ecpmb);
                                    // For example, a stored 12 passes a threshold of 0 but not one
                                    // of 100.
                                    if (WeatherApplication.instance.retryCount >= ecpmb) {
                                        AdUtils.subscribeOaidRequest(DisposableRegistry.disposables);

                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdVideoBarClick() {
                // The click is recorded through ClickTracker before the log.
                ClickTracker.onAdClicked();
                Log.d(TAG, "Callback --> onAdVideoBarClick close");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "Callback --> FullVideoAd close");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "Callback --> FullVideoAd complete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "Callback --> FullVideoAd skipped");
            }
        });
        // Called right after attaching the listener, with the activity given to the constructor.
        fullScreenAd.showFullScreenVideoAd(activity);
    }
}

/*
 * Loads and shows interstitial ads through two ad SDKs and reports the eCPM of what was shown. In
 * the full-screen video path, loadInterstitialFullAd builds a slot, requests the ad and shows it
 * once it is cached. When the ad appears, printShowInfo reads the show's eCPM, and logEcpmInfo
 * stores a scaled value in the application object and triggers a registration upload when that
 * value reaches the channel threshold. In the second path, showtx creates a fresh interstitial in
 * the shared static iad, and the shared listener txliser shows it once rendering succeeds.
 */
package com.valmeria.beautifulweather.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.config.UIUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class GMAdUtils2 {

    private static String TAG = "GMAdUtils";
    /**
     * Passed to the registration upload so the subscriptions it creates are collected in this
     * shared static list.
     */
    protected static ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    public static boolean isLoaded = false;
    /**
     * Holds the single live interstitial. getIAD replaces it, and txliser reads it to show the ad.
     */
    private static UnifiedInterstitialAD iad;

    /**
     * Reads the eCPM of the ad actually shown from the mediation manager. If the ad, the manager
     * or the info is null, it returns without doing anything.
     */
    public static void printShowInfo(TTFullScreenVideoAd ad) {
        if (ad == null) return;
        MediationBaseManager manager = ad.getMediationManager();
        if (manager != null) {
            MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
            if (ecpmInfo != null) {

                logEcpmInfo(ecpmInfo);
            }
        }
    }


    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo) {
        Log.d(TAG, "BuildConfig.UM_TAG :示例应用CPC,\n");
        Log.d(TAG, "EcpmInfo: "
                + "\nSdkName: " + ecpmInfo.getSdkName() + ",\n"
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
                + "customData: " + ecpmInfo.getCustomData() + ",\n"
        );
        String ecpmStr = ecpmInfo.getEcpm();
        if (!TextUtils.isEmpty(ecpmStr)) {
            // The raw eCPM is rounded, divided by 100 and rounded again. For example, "1234.5"
            // becomes 1235, then 12.35, then 12.
            WeatherApplication.getInstance().setAdECPM2(Math.round(Math.round(Float.parseFloat(ecpmStr)) / 100F));

            try {
                // If there is no channel info, the threshold stays 100. Otherwise the channel's
                // register_ecpm replaces it.
                int ecpmb2 = 100;
                if (WeatherApplication.getInstance().getChannelInfo() != null) {
                    ecpmb2 = WeatherApplication.getInstance().getChannelInfo().register_ecpm;
                }
                Log.d(TAG, "getAdECPM2: " + WeatherApplication.getInstance().getAdECPM2());
                Log.d(TAG, "ecpmb2: " + ecpmb2);
                // The check runs on every show, so each qualifying show calls the upload again.
                // With the example value 12 and the default threshold 100, no upload happens.
                if(WeatherApplication.getInstance().getAdECPM2() >= ecpmb2){
                    AdCommonBizUtils.uploadRegistern(mSubscriptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 展示插屏广告
     */
    private static void showInterstitialFullAd(Activity activity, TTFullScreenVideoAd ttFullScreenVideoAd) {
        if (activity == null || ttFullScreenVideoAd == null) {
            return;
        }
        //step6:在获取到广告后展示
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);

    }

    /**
     * 构建插屏广告加载参数
     */
    private static AdSlot buildInterstitialFullAdSlot(String codeId) {
        // The slot carries the ad code, a fixed orientation and mediation settings that mute the
        // ad and ask for bidding notifications.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //设置广告是否静音
                        .setVolume(0.1f) //设置广告的声音，0-1,0是静音，1是有声
                        .setBidNotify(true)
                        .build())
                .build();
        return mAdSlot;
    }

    /**
     * 加载插屏广告
     *
     * @param activity 上下文用于展示
     */
    public static void loadInterstitialFullAd(final Activity activity, String codeId) {
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = buildInterstitialFullAdSlot(codeId);
        //step4:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        //step5:请求广告资源
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "  onError  " + message.toString());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d(TAG, "  onFullScreenVideoCached  ");
                //获取成功后展示插屏
                showInterstitialFullAd(activity, ttFullScreenVideoAd);

                // onAdShow on this listener is what starts eCPM reporting through printShowInfo.
                // The other callbacks only log.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "  onAdShow  ");
                        printShowInfo(ttFullScreenVideoAd);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> onAdVideoBarClick close" + UIUtils.info());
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


            }
        });
    }


    /**
     * 展示广告
     *
     * @param context    上下文
     * @param userAdIds1 广告位ID
     */
    private static void showtx(Activity context, String userAdIds1) {
        // This only starts loading. The ad is shown later, in txliser.onRenderSuccess.
        iad = getIAD(context, userAdIds1);
        if (iad != null) {
            iad.loadAD();
        }
    }

    /**
     * One static listener is shared by every interstitial instance. Apart from showing the ad on
     * render success, it only logs.
     */
    static UnifiedInterstitialADListener txliser = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            Log.i(TAG, "onADReceive");
        }

        @Override
        public void onRenderSuccess() {
            Log.i(TAG, "onRenderSuccess");
            // Shows whatever iad holds at this moment, which is the instance from the most recent
            // getIAD call.
            iad.show();
        }

        @Override
        public void onRenderFail() {
            Log.i(TAG, "onRenderFail");

        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "onNoAD");
        }

        @Override
        public void onADOpened() {
            Log.i(TAG, "onADReceive");
        }

        @Override
        public void onADExposure() {
            Log.i(TAG, "onADExposure");
        }

        @Override
        public void onADClicked() {
            Log.i(TAG, "onADClicked");
        }

        @Override
        public void onADLeftApplication() {
            Log.i(TAG, "onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            Log.i(TAG, "onADClosed");
        }

    };


    /**
     * Closes and destroys any previous instance before creating a new one, so at most one is kept.
     * The context must be an Activity because it is cast. Video length is capped at 10 in the
     * SDK's units.
     */
    private static UnifiedInterstitialAD getIAD(Context context, String id) {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;

        }
        if (iad == null) {
            iad = new UnifiedInterstitialAD((Activity) context, id, txliser);
            iad.setMaxVideoDuration(10);
        }
        return iad;
    }

}

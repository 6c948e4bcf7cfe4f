/*
 * Drives the splash screen from the ad SDK's splash events. A loaded splash view is moved into the
 * activity's container. A missing view, a load or render failure, or the ad closing sends the
 * activity on to the main screen. When rendering succeeds, a show listener records the display in
 * the ad_display_controller preferences, saves a cooldown time on hot starts, and stores and
 * reports the ad's rounded eCPM with its source names.
 */
package app.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.SplashCSJActivity;

import app.ads2.AdDisplayController;
import app.ads2.AdUtils;
import app.weather.PreferenceStore;
import report.AdReport.AdSourceInfo;

public final class SplashAdListener implements TTAdNative.CSJSplashAdListener {
    /**
     * The splash activity whose container, start flag and goToMain step these callbacks use.
     */
    public final SplashCSJActivity activity;

    public SplashAdListener(SplashCSJActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        // 加载成功
        Log.i("SplashActivity", "onSplashLoadSuccess");
        // 显示广告
        View splashView = ad.getSplashView();
        if (splashView != null) {
            // 从其之前的父容器中移除它
            ViewParent parent = splashView.getParent();
            // Android refuses to add a view that already has a parent, so the view is first
            // detached from any earlier container.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(splashView);
            }
        }
        // 将开屏广告添加到容器中; with no view there is nothing to show, so the splash goes on.
        if (splashView == null) {
            activity.goToMain();
            return;
        }
        // Clearing the container first keeps a single splash view in it.
        activity.mSplashContainer.removeAllViews();
        activity.mSplashContainer.addView(splashView);
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        // 加载失败
        Log.i("SplashActivity", "onSplashLoadFail" + (error == null ? "" : error.getMsg()));
        // The error may be null, in which case the log shows only the event name.
        activity.goToMain();
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        // 渲染成功
        Log.i("SplashActivity", "onSplashRenderSuccess");

        // Show, click and close handling is attached only once rendering has succeeded.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.i("SplashActivity", "onSplashAdShow");

                // 记录开屏展示；热启动时保存冷却时间戳
                Context context = activity;
                // The cold-start flag is read here before it is cleared below. A cold-start show
                // sets only the in-process flag and writes no timestamp.
                boolean coldStart = SplashCSJActivity.isColdStart;
                AdDisplayController.splashShownInProcess = true;
                String message;
                if (coldStart) {
                    message = "markSplashShown: cold start splash shown, no cooldown persisted";
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    // apply writes the epoch milliseconds in the background without waiting.
                    context.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE).edit()
                            .putLong("last_hot_splash_show_time", currentTimeMillis).apply();
                    message = "markSplashShown: hot start splash shown, cooldown timestamp=" + currentTimeMillis;
                }
                Log.d("AdDisplayController", message);
                // Any later splash shown in this process is treated as a hot start.
                SplashCSJActivity.isColdStart = false;

                MediationBaseManager mMediationManager = ad.getMediationManager();
                // Without a mediation manager or eCPM info, or with empty eCPM text, nothing is
                // stored or reported.
                if (mMediationManager != null) {
                    // 1. 获取 ECPM 信息对象
                    MediationAdEcpmInfo showEcpm = mMediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        String ecpmString = showEcpm.getEcpm();
                        if (!TextUtils.isEmpty(ecpmString)) {
                            // 2. 将 ECPM 值从 String 转换为 int
                            // 使用 Math.round() 四舍五入
                            int adRiskLevel = Math.round(Float.parseFloat(ecpmString));

                            // 3. 保存到 WeatherApplication 和本地配置
                            WeatherApplication.instance.riskLevel = adRiskLevel;
                            PreferenceStore.putInt("KEY_SPLASH_AD_ECPM", adRiskLevel);
                            // 上报
                            String sdkName = showEcpm.getSdkName();
                            String customSdkName = showEcpm.getCustomSdkName();
                            String slotId = showEcpm.getSlotId();
                            // Null names and a null slot id become empty strings, so the stored
                            // values and the report never carry null.
                            AdSourceInfo info = new AdSourceInfo(
                                    sdkName != null ? sdkName : "",
                                    customSdkName != null ? customSdkName : "",
                                    slotId != null ? slotId : ""
                            );
                            PreferenceStore.putString("KEY_SPLASH_AD_SDK_NAME", info.sdkName);
                            PreferenceStore.putString("KEY_SPLASH_AD_CUSTOM_SDK_NAME", info.customSdkName);
                            PreferenceStore.putString("KEY_SPLASH_AD_SLOT_ID", info.slotId);
                            AdUtils.reportAdEcpm("ttttt", info, false);
                        }
                    }
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {

            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // Closing the ad, by any close type, continues to the main screen.
                activity.goToMain();
            }
        });
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        // A render failure skips the ad and goes straight on.
        Log.i("SplashActivity", "onSplashRenderFail");
        // 渲染失败
        activity.goToMain();
    }
}

package com.valmeria.beautifulweather.desktop;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.weather.PreferenceStore;

import app.callbacks.SplashAdListener;
import app.callbacks.SplashInitConsumer;
import app.callbacks.SplashInitErrorConsumer;
import app.callbacks.SplashPrivacyListener;
import app.callbacks.SplashTask;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import dialog.PrivacyDialog;

import network.WeatherApi;

import com.valmeria.beautifulweather.WeatherApplication;
import com.weather.huilong.love.R;

import app.base.BaseActivity;

/**
 * 启动页: the start-up request, privacy consent on the first launch, then the splash ad and the
 * main screen.
 */
public class SplashCSJActivity extends BaseActivity {
    /** True until a splash ad has shown in this process. */
    public static boolean isColdStart = true;
    /** Checks for the ad SDK, 100 ms apart, before going on without the splash ad. */
    public static final int SDK_WAIT_TRIES = 30;

    public FrameLayout mSplashContainer;
    public FrameLayout mSplashContainerTx;
    public TextView tvFuli;
    public TextView tvTitle;
    public ImageView ivlogo;

    /** Whether this splash was opened as a cold start; handed on to the main screen. */
    public boolean coldStart;
    public int sdkWaits;

    @Override
    public final void setupViews() {
        ButterKnife.bind(this);
        coldStart = isColdStart;
    }

    @Override
    public final void bindEvents() {

    }

    /**
     * The start-up request; its reply, or its error, goes on to showPrivacyOrNext.
     */
    @Override
    public final void loadData() {
        disposables.add(WeatherApi.INSTANCE.init()
                .subscribe(new SplashInitConsumer(this), new SplashInitErrorConsumer(this)));
    }

    /**
     * The first-launch flag defaults to true, so a missing key counts as a first launch and shows
     * the privacy dialog.
     */
    public static void showPrivacyOrNext(SplashCSJActivity activity) {
        boolean isFirst = PreferenceStore.getBoolean("KEY_IS_FIRST", true);

        if (isFirst) {
            // The null check stops a second dialog from opening if this runs again.
            if (activity.privacyDialog == null) {
                activity.privacyDialog = new PrivacyDialog(activity, new SplashPrivacyListener(activity));
                activity.privacyDialog.show();
            }
        } else {
            // Otherwise the splash goes on after 1000 ms.
            WeatherApplication.getMainHandler().postDelayed(activity::proceedAfterPrivacy, 1000L);
        }
    }

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_splash;
    }

    /**
     * After consent (or on a later launch): the splash ad, once the ad SDK is up.
     */
    public final void proceedAfterPrivacy() {
        waitForSdkInit();
    }

    /**
     * Loads the splash ad when the ad SDK is ready; otherwise checks again in 100 ms, and after
     * SDK_WAIT_TRIES checks goes on to the main screen without it.
     */
    public final void waitForSdkInit() {
        if (TTAdSdk.isSdkReady()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_SPLASH_CODE_ID")
                    .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setExpressViewAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                    .setAdCount(1)
                    .build();
            TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new SplashAdListener(this), 3000);
        } else {
            sdkWaits++;
            WeatherApplication.getMainHandler().postDelayed(
                    new SplashTask(this, sdkWaits < SDK_WAIT_TRIES ? 1 : 0), 100L);
        }
    }

    /**
     * Opens the main screen and closes the splash.
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from_cold_start", coldStart);
        startActivity(intent);
        finish();
    }


    public PrivacyDialog privacyDialog;
}

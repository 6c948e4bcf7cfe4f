package com.valmeria.beautifulweather.splash;

import app.weather.PreferenceStore;

import callback.SplashDialogListener;

import dialog.PrivacyDialog;

import com.valmeria.beautifulweather.WeatherApplication;
import com.weather.huilong.love.R;

import app.base.BaseActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void setupViews() {

    }

    @Override
    public final void bindEvents() {

    }

    /**
     * The first-launch flag defaults to true, so a missing key counts as a first launch and shows
     * the privacy dialog.
     */
    @Override
    public final void loadData() {
        boolean isFirst = PreferenceStore.getBoolean("KEY_IS_FIRST", true);

        if (isFirst) {
            // The null check stops a second dialog from opening if loadData runs again.
            if (privacyDialog == null) {
                privacyDialog = new PrivacyDialog(this, new SplashDialogListener(this));
                privacyDialog.show();
            }
        } else {
            // Otherwise navigation is posted to the main handler with a 1000 ms delay.
            WeatherApplication.mainHandler.postDelayed(this::navigateToMain, 1000L);
        }
    }

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_splash;
    }

    private void navigateToMain() {

    }


    public PrivacyDialog privacyDialog;
}

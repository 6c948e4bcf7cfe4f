/*
 * Acts on the privacy dialog. Agreeing marks the first process as ad-protected, records that the
 * dialog was answered, starts app services and continues the splash. Declining closes the splash
 * activity.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.desktop.SplashCSJActivity;

import app.ads2.AdDisplayController;
import app.weather.PreferenceStore;
import dialog.PrivacyDialog;

public final class SplashPrivacyListener implements PrivacyDialog.OnActionListener {

    public final SplashCSJActivity activity;

    public SplashPrivacyListener(SplashCSJActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        activity.privacyDialog.dismiss();

        // 首个进程在使用首页之前跳过广告
        Context context = activity;
        // The in-memory flag is set even when the context is null, but the preference copy in
        // ad_display_controller is written only for a non-null context.
        AdDisplayController.firstProcessProtected = true;
        if (context != null) {
            context.getSharedPreferences("ad_display_controller", Context.MODE_PRIVATE).edit()
                    .putBoolean("first_process_protected", true).apply();
            Log.i("AdDisplayController", "markFirstProcessProtected: first process ads skipped until homepage is used");
        }

        // Services start only after the user agrees; later launches skip the dialog.
        PreferenceStore.putBoolean("KEY_IS_FIRST", false);
        // initServices is called before proceedAfterPrivacy; keep that order when adding steps.
        WeatherApplication.instance.initServices();
        activity.proceedAfterPrivacy();
    }

    @Override
    public void onCancel() {
        activity.privacyDialog.dismiss();

        // 不同意直接退出应用
        activity.finish();
    }
}

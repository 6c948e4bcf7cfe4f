package app.handlers;

import android.app.Activity;

import com.valmeria.beautifulweather.view.CommonTitleBar;

/**
 * The add-city screens' title bar: only its back button acts, and it leaves the screen.
 */
public final class CityAddTitleListener implements CommonTitleBar.TitleBarListener {
    public final Activity activity;

    public CityAddTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onCustomClick() {
    }

    @Override
    public void onSecondaryClick() {
    }
}

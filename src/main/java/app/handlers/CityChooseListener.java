package app.handlers;

import android.app.Activity;

import app.citylist.CityAdapter;
import app.weather.CityUtils;

/**
 * A city chosen in CityChooseActivity: saves it and closes the chooser. With gomain 1 (from the
 * first-launch setup) the chooser answers RESULT_OK, and the setup goes on to the main screen.
 */
public final class CityChooseListener implements CityAdapter.OnCitySelectedListener {
    public final Activity activity;
    public final int gomain;

    public CityChooseListener(Activity activity, int gomain) {
        this.activity = activity;
        this.gomain = gomain;
    }

    @Override
    public void onCitySelected(String fullName, String name, String location, String id) {
        CityUtils.addCity(1, name, location, "", "", id);
        if (gomain == 1) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}

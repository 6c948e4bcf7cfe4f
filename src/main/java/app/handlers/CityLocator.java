package app.handlers;

import android.app.Activity;

import app.weather.CityUtils;
import app.weather.LocationHelper;

import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;

import java.util.List;

/**
 * Locating for the add-city screens: looks the device's position up on the weather service and
 * saves the first city found as the located city (type 0), then runs done; any failure runs
 * failed. Both run on the main thread.
 */
public final class CityLocator implements LocationHelper.LocationCallback, Callback<GeoCityLookupResponse> {
    public final Activity activity;
    public final Runnable done;
    public final Runnable failed;

    public CityLocator(Activity activity, Runnable done, Runnable failed) {
        this.activity = activity;
        this.done = done;
        this.failed = failed;
    }

    @Override
    public void onLocation(double lat, double lon) {
        // The lookup string puts longitude first: lat 39.9, lon 116.4 gives "116.4,39.9".
        QWeather.instance.geoCityLookup(new GeoCityLookupParameter(lon + "," + lat), this);
    }

    @Override
    public void onError(String message) {
        activity.runOnUiThread(failed);
    }

    @Override
    public void onSuccess(GeoCityLookupResponse response) {
        List<Location> found = response.getLocation();
        if (found == null || found.isEmpty()) {
            activity.runOnUiThread(failed);
            return;
        }
        Location city = found.get(0);
        activity.runOnUiThread(() -> {
            CityUtils.addCity(0, city.getName(), city.getLon() + "," + city.getLat(), "", "", city.getId());
            done.run();
        });
    }

    @Override
    public void onFailure(ErrorResponse errorResponse) {
        activity.runOnUiThread(failed);
    }

    @Override
    public void onException(Throwable throwable) {
        activity.runOnUiThread(failed);
    }
}

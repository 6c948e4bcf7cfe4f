/*
 * Turns a device location fix into a city lookup. When the city found differs from the first saved
 * city, it rewrites that entry and rebuilds the Home pages. onLocation sends "longitude,latitude"
 * to QWeather's geo city lookup. LookupCallback takes the first match, compares its id with saved
 * city 0's lid, and on a difference overwrites that entry, saves the list and posts
 * RefreshRunnable to the UI thread. Failures at either stage are only logged.
 */
package app.forty;

import android.app.Activity;
import android.util.Log;

import app.weather.CityUtils;
import app.weather.LocationHelper;
import com.google.gson.Gson;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;
import model.CityItem;

import java.util.List;
import java.util.Objects;

public final class HomeLocationCallback implements LocationHelper.LocationCallback {
    public final HomeFragment home;

    public HomeLocationCallback(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public final void onLocation(double latitude, double longitude) {
        Log.d("Location", "1111111纬度: " + latitude + " 经度: " + longitude);
        // The query string puts longitude first, the same order used when the location is stored
        // below.
        QWeather.instance.geoCityLookup(new GeoCityLookupParameter(longitude + "," + latitude), new LookupCallback(this));
    }

    @Override
    public final void onError(String message) {
        Log.e("Location", "获取位置失败11111: " + message);
    }

    public static final class LookupCallback implements Callback {
        public final HomeLocationCallback outer;

        LookupCallback(HomeLocationCallback outer) {
            this.outer = outer;
        }

        @Override
        public final void onException(Throwable th) {
            Log.d("Location", "定位111失败: " + th.getMessage());
        }

        @Override
        public final void onFailure(ErrorResponse errorResponse) {
            Log.d("Location", "定位111失败: " + errorResponse.getError().getDetail());
        }

        @Override
        public final void onSuccess(Object o) {
            GeoCityLookupResponse response = (GeoCityLookupResponse) o;
            Log.d("Location", "定位111成功: " + new Gson().toJson(response));
            List<Location> locations = response.getLocation();
            if (locations != null && !locations.isEmpty()) {
                Location found = locations.get(0);
                List<CityItem> saved = CityUtils.getCities();
                // An empty saved list, or a match whose id equals city 0's lid, changes nothing.
                boolean isNewCity = !saved.isEmpty() && !Objects.equals(saved.get(0).lid, found.getId());
                // Replace the first (located) city when the lookup found a different one
                if (isNewCity) {
                    saved.get(0).type = 1;
                    saved.get(0).cityName = found.getName();
                    saved.get(0).lid = found.getId();
                    // Stored as "lon,lat", the same order as the lookup query.
                    saved.get(0).location = found.getLon() + "," + found.getLat();
                    CityUtils.replaceCities(saved);
                    Activity activity = outer.home.getActivity();
                    // If the fragment has no activity, the list is saved but the pages are not
                    // rebuilt now.
                    if (activity != null) {
                        activity.runOnUiThread(new RefreshRunnable(this));
                    }
                }
            }
        }
    }
}

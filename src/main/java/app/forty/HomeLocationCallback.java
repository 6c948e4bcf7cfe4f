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

/**
 * Turns a device location into a city lookup, and overwrites the first saved city when the result
 * differs.
 */
public final class HomeLocationCallback implements LocationHelper.LocationCallback {
    public final HomeFragment home;

    public HomeLocationCallback(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public final void onLocation(double d2, double d3) {
        String str = "1111111纬度: " + d2 + " 经度: " + d3;
        Log.d("Location", str);
        // The lookup takes "longitude,latitude". Latitude 39.9 with longitude 116.4 gives
        // "116.4,39.9".
        QWeather.instance.geoCityLookup(new GeoCityLookupParameter(d3 + "," + d2), new LookupCallback(this));
    }

    @Override
    public final void onError(String str) {
        // Failure is only logged. Nothing retries.
        Log.e("Location", "获取位置失败11111: " + str);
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
            GeoCityLookupResponse geoCityLookupResponse2 = (GeoCityLookupResponse) o;
            Log.d("Location", "定位111成功: " + new Gson().toJson(geoCityLookupResponse2));
            List<Location> location = geoCityLookupResponse2.getLocation();
            // Only the first lookup result is used.
            if (location != null && !location.isEmpty()) {
                Location location2 = location.get(0);
                List<CityItem> saved = CityUtils.getCities();
                // Nothing is replaced when no cities are saved or the first city's lid already
                // matches.
                boolean z = !saved.isEmpty() && !Objects.equals(saved.get(0).lid, location2.getId());
                // Replace the first (located) city when the lookup found a different one
                if (z) {
                    saved.get(0).type = 1;
                    saved.get(0).cityName = location2.getName();
                    saved.get(0).lid = location2.getId();
                    // Stored in the same "longitude,latitude" order used for the lookup.
                    saved.get(0).location = location2.getLon() + "," + location2.getLat();
                    // Saved before the UI refresh. If the activity is gone, onResume's name check
                    // picks up a changed name later.
                    CityUtils.replaceCities(saved);
                    Activity activity = outer.home.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new RefreshRunnable(this));
                    }
                }
            }
        }
    }
}

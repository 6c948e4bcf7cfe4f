package app.handlers;

import android.util.Log;

import com.qweather.sdk.Callback;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityTopResponse;
import com.qweather.sdk.response.geo.Location;

import java.util.List;

/**
 * The weather service's top-cities answer for the add-city screens: shows it as the hot cities.
 * On a failure the list shown before the request stays.
 */
public final class CityTopCallback implements Callback<GeoCityTopResponse> {
    public interface Host {
        void showHotCities(List<Location> cities);
    }

    public final Host host;

    public CityTopCallback(Host host) {
        this.host = host;
    }

    @Override
    public void onSuccess(GeoCityTopResponse response) {
        host.showHotCities(response.getTopCityList());
    }

    @Override
    public void onFailure(ErrorResponse errorResponse) {
        Log.e("CityTopCallback", "热门城市获取失败: " + errorResponse.getError().getDetail());
    }

    @Override
    public void onException(Throwable throwable) {
        Log.e("CityTopCallback", "热门城市获取失败", throwable);
    }
}

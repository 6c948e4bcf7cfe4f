/*
 * Single-shot listener that hands the first fix, or a provider shutdown, to the callback stored in
 * LocationHelper. It then unregisters itself through stop(), so any later event finds a null
 * callback and is ignored.
 */
package app.weather;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationChangeListener implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
        // stop() clears the callback, so take it first
        LocationHelper.LocationCallback callback = LocationHelper.callback;
        LocationHelper.stop();
        if (callback != null) {
            callback.onLocation(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Enabling a provider reports nothing; only a fix or a disabled provider ends the request.
     */
    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {
        // Captured before stop() for the same reason as in onLocationChanged.
        LocationHelper.LocationCallback callback = LocationHelper.callback;
        LocationHelper.stop();
        if (callback != null) {
            callback.onError("定位服务未开启");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
}

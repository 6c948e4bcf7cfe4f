/*
 * Obtains one device position and reports it through a LocationCallback kept in static fields
 * shared with LocationChangeListener. requestLocation first answers at once with the most accurate
 * last-known fix from the enabled providers. Failing that, it registers a listener for one GPS
 * update, or one network update if GPS is off, delivered on the main looper. stop() unregisters
 * the listener and clears both fields. Each new request overwrites the fields, so only the latest
 * callback can receive a pending result.
 */
package app.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

public final class LocationHelper {
    public interface LocationCallback {
        void onLocation(double latitude, double longitude);

        void onError(String message);
    }

    public static LocationManager locationManager;
    public static LocationChangeListener locationListener;
    public static LocationCallback callback;

    /**
     * The callback may run synchronously before this method returns, either with a cached fix or
     * with an error.
     */
    public static void requestLocation(Context context, LocationCallback locationCallback) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        callback = locationCallback;

        // 优先尝试获取最后一次已知位置
        Location lastKnownLocation = null;
        if (locationManager != null) {
            for (String provider : locationManager.getProviders(true)) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) continue;
                // 选取精度更高的位置
                if (lastKnownLocation == null || l.getAccuracy() < lastKnownLocation.getAccuracy()) {
                    lastKnownLocation = l;
                }
            }
        }

        if (lastKnownLocation != null) {
            // 如果有已知位置，直接返回
            locationCallback.onLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            return;
        }

        // 如果没有已知位置，请求单次定位更新
        locationListener = new LocationChangeListener();
        try {
            if (locationManager == null) {
                callback.onError("定位服务不可用");
                return;
            }

            // 尝试GPS定位
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, Looper.getMainLooper());
            }
            // 如果GPS不可用，尝试网络定位
            else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, Looper.getMainLooper());
            } else {
                callback.onError("没有可用的定位服务");
            }

        } catch (SecurityException e) {
            // Thrown when location permission is not granted at request time; the message carries
            // the system's reason.
            callback.onError("缺少定位权限：" + e.getMessage());
        } catch (Exception e) {
            callback.onError("定位失败：" + e.getMessage());
        }
    }

    /**
     * Can be called with nothing pending; it then only clears the fields.
     */
    public static void stop() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = null;
        callback = null;
    }
}

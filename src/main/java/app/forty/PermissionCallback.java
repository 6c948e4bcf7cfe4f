/*
 * Handles the result of the location permission request made by HomeFragment. Both outcomes set
 * location_permission_prompted, which stops requestLocationPermission from asking again, and both
 * call RetentionHooks.schedulePrompt with 1800. A grant also starts a location request that feeds
 * HomeLocationCallback, while a denial also records isUserRefuse.
 */
package app.forty;

import com.valmeria.beautifulweather.widget.RetentionHooks;

import app.weather.LocationHelper;
import app.weather.PreferenceStore;
import permission.PermissionResultListener;

import java.util.List;

public final class PermissionCallback implements PermissionResultListener {
    public final HomeFragment home;

    public PermissionCallback(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public final void onGranted(List<String> granted, boolean all) {
        PreferenceStore.putBoolean("location_permission_prompted", true);
        LocationHelper.requestLocation(home.getContext(), new HomeLocationCallback(home));
        RetentionHooks.schedulePrompt(home, 1800L);
    }

    @Override
    public final void onDenied(List<String> denied, boolean never) {
        PreferenceStore.putBoolean("location_permission_prompted", true);
        PreferenceStore.putBoolean("isUserRefuse", true);
        RetentionHooks.schedulePrompt(home, 1800L);
    }
}

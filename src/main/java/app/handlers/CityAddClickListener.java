package app.handlers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The add-city screens' "my location" row and locate button: asks for the location permission
 * while it is missing, otherwise runs the screen's locate step.
 */
public final class CityAddClickListener implements View.OnClickListener {
    public static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public final Activity activity;
    public final Runnable locate;

    public CityAddClickListener(Activity activity, Runnable locate) {
        this.activity = activity;
        this.locate = locate;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            return;
        }
        locate.run();
    }
}

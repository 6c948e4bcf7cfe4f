package app.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import permission.PermissionRequest;
import permission.PermissionResultListener;

/**
 * The add-city screens' "my location" row and locate button: asks for the location permission,
 * then runs the screen's locate step once it is granted.
 */
public final class CityAddClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Runnable locate;

    public CityAddClickListener(Activity activity, Runnable locate) {
        this.activity = activity;
        this.locate = locate;
    }

    @Override
    public void onClick(View v) {
        PermissionRequest request = new PermissionRequest(activity);
        request.permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        request.request(new PermissionResultListener() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                locate.run();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, "未获得定位权限", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

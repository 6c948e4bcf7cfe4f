/*
 * Wraps one permission-library request built for an activity. Each call to permission adds names
 * and returns this, so calls can be chained. Request then gives the library a callback that passes
 * each answer to the listener unchanged.
 */
package permission;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks the user for runtime permissions through the permission library and reports the answer to
 * a {@link PermissionResultListener}.
 */
public final class PermissionRequest {
    public final XXPermissions request;

    public PermissionRequest(Activity activity) {
        request = XXPermissions.with(activity);
    }

    public PermissionRequest permission(String... permissions) {
        request.permission(permissions);
        return this;
    }

    /**
     * Both outcomes are forwarded without filtering, so the listener sees exactly the lists and
     * flags the library reports.
     */
    public void request(final PermissionResultListener listener) {
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                listener.onGranted(granted, all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                listener.onDenied(denied, never);
            }
        });
    }
}

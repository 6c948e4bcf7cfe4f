/*
 * Connects Android runtime permission requests to a PermissionCallback: requestPermissions stores
 * the callback and asks the activity, and the later onRequestPermissionsResult reports the first
 * result to that stored callback. hasPermission checks one permission for the current process and
 * does not use the callback.
 */
package com.lorradex.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorradex.annotation.ModuleInfo;
import com.lorradex.api.PermissionCallback;
import com.lorradex.api.PermissionHandler;

@ModuleInfo(ids = {0, 1, 1524, 34})
public class PermissionHelper implements PermissionHandler {
    // Each request replaces this, so a result arriving after a newer request reaches the newer
    // callback.
    public PermissionCallback callback;

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array or no callback reports nothing; only index 0 is examined.
        if (grantResults.length > 0 && callback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                callback.onPermissionDenied(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted();
            }
        }
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        activity.requestPermissions(permissions, 1);

    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        // A null context or permission yields false instead of throwing.
        return context != null && permission != null && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}

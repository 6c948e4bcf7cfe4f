// Stand-in for com.lorradex (a permission helper library with no public artifact): the contract
// its permission helpers implement (com.lorradex.permission.PermissionHelper in the app).
package com.lorradex.api;

import android.app.Activity;
import android.content.Context;

public interface PermissionHandler {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}

// Stand-in for com.lorradex (a permission helper library with no public artifact): the answer to a
// permission request.
package com.lorradex.api;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(String permission);
}

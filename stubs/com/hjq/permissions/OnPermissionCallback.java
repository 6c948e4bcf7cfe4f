// Stand-in for XXPermissions (com.hjq.permissions, served only from JitPack): the answer to a
// permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions now granted; allGranted when none of those asked for was refused. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions refused; doNotAskAgain when one of them can no longer be asked for. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}

// Stand-in for XXPermissions (com.hjq.permissions, served only from JitPack): checks and requests
// runtime permissions with Android's own calls (ContextCompat.checkSelfPermission, the activity's
// permission request through its ActivityResultRegistry) and answers through OnPermissionCallback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger requests = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when every permission is already granted; otherwise asks for the missing ones
     * and, once the user answered, reports the granted ones to onGranted and the refused ones to
     * onDenied.
     */
    public void request(final OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        final ComponentActivity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("XXPermissions needs an activity to ask for permissions");
        }
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("XXPermissions#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    report(activity, callback);
                }));
        // All missing permissions go out in one plain runtime request. So a special permission
        // such as SYSTEM_ALERT_WINDOW, which Android does not grant through that dialog, comes
        // back refused in this stub, whereas XXPermissions sends the user to the matching system
        // settings page for such permissions.
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private void report(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                refused.add(permission);
                doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, refused.isEmpty());
        }
        if (!refused.isEmpty()) {
            callback.onDenied(refused, doNotAskAgain);
        }
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

package permission;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** True when every permission in the list is granted. */
    public static boolean isGranted(Context context, List<String> permissions) {
        return XXPermissions.isGranted(context, permissions.toArray(new String[0]));
    }
}

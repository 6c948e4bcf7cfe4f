package permission;

import java.util.List;

/**
 * Answer to a {@link PermissionRequest}: the granted permissions (all tells whether every asked
 * permission was granted) or the denied ones (never tells whether the user chose not to be asked
 * again).
 */
public interface PermissionResultListener {
    void onGranted(List<String> granted, boolean all);

    void onDenied(List<String> denied, boolean never);
}

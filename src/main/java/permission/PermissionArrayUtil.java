/*
 * Wraps a permission array as a fixed-size list backed by that same array.
 */
package permission;

import java.util.Arrays;
import java.util.List;

public final class PermissionArrayUtil {
    private PermissionArrayUtil() {
    }

    public static List<String> toList(String[] permissions) {
        return Arrays.asList(permissions);
    }
}

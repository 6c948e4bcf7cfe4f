// Stand-in for the weather SDK (com.qweather.sdk, v5): its path types are numbered from 1; the
// request classes switch on the 0-based index.
package com.qweather.sdk.callback;

public final class PathTypes {
    private PathTypes() {
    }

    public static int ordinal(int pathType) {
        return pathType - 1;
    }
}

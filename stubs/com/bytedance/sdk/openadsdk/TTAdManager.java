// Stand-in for the Pangle ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager): it hands out
// ad loaders bound to a context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}

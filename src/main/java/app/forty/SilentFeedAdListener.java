/*
 * Serves as a feed ad load callback that keeps no result: error codes and messages are dropped,
 * and loaded ads are neither stored nor rendered.
 */
package app.forty;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Like EmptyFeedAdListener, both feed ad callbacks do nothing.
 */
public final class SilentFeedAdListener implements TTAdNative.FeedAdListener {
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onFeedAdLoad(List<TTFeedAd> ads) {
    }
}

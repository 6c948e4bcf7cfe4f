/*
 * Feed ad listener whose two callbacks do nothing, so both load errors and loaded ads are ignored.
 */
package app.forty;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public final class EmptyFeedAdListener implements TTAdNative.FeedAdListener {
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onFeedAdLoad(List<TTFeedAd> ads) {
    }
}

package app.forty;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Feed ad callbacks with no handling. Load errors and loaded ads are both ignored.
 */
public final class EmptyFeedAdListener2 implements TTAdNative.FeedAdListener {
    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onFeedAdLoad(List<TTFeedAd> list) {
    }
}

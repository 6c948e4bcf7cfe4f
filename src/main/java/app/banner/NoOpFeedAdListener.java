/*
 * Feed ad load listener whose error and load callbacks are both empty, so load results and
 * failures are ignored.
 */
package app.banner;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public final class NoOpFeedAdListener implements TTAdNative.FeedAdListener {
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onFeedAdLoad(List<TTFeedAd> ads) {
    }
}

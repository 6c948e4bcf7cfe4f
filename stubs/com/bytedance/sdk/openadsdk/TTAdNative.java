// Stand-in for the Pangle ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative) and its load
// listeners. Loads answer on the main looper: an error while the SDK has not been started,
// otherwise placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    static final int ERROR_NOT_READY = -1;
    static final String MSG_NOT_READY = "ad SDK not started";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        TTAdSdk.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onError(ERROR_NOT_READY, MSG_NOT_READY);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            // This stub always delivers max(1, adCount) ads once started, unlike the real SDK,
            // which can fail with a network or no-fill error.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTFeedAd(context, slot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /** The splash shows once rendered and closes by itself after CSJSplashAd.SHOW_MILLIS. */
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeoutMillis) {
        // This stub ignores timeoutMillis, while the real SDK reports a load failure when the
        // splash is not ready in that time.
        TTAdSdk.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NOT_READY, MSG_NOT_READY));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
            ad.play();
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onError(ERROR_NOT_READY, MSG_NOT_READY);
                return;
            }
            final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            TTAdSdk.post(() -> {
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onError(ERROR_NOT_READY, MSG_NOT_READY);
                return;
            }
            final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            TTAdSdk.post(() -> {
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        });
    }
}

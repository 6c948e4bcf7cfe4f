/*
 * Receives the result of one feed-ad request made by FeedAdManager, bound to the manager, the
 * generation current when the request started, and the target container. Load, error and render
 * callbacks first compare that generation and the manager's destroyed flag with the manager's
 * fields, so results of a request that was replaced or torn down do not touch views. On a load it
 * keeps the first ad as the manager's feedAd and wraps rendering in a listener that places the ad
 * view into the container on success. It then starts rendering, attaches a dislike callback, and
 * forwards the load or error to the manager's listener.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import app.tracking.ClickTracker;

import java.util.List;

public final class GenerationFeedListener implements TTAdNative.FeedAdListener {
    public final FeedAdManager manager;
    public final int generation;
    public final ViewGroup container;

    @Override
    public final void onError(final int code, final String message) {
        // Results of a destroyed or superseded request are ignored.
        if (this.manager.destroyed || this.generation != this.manager.generation) {
            return;
        }
        // A live failure empties and hides the container before the manager's listener is told, so
        // no earlier ad stays on screen.
        Log.e(FeedAdManager.TAG, "onError" + code + ":" + message);
        this.container.removeAllViews();
        this.container.setVisibility(View.GONE);
        Log.d(FeedAdManager.TAG, "loadFail generation=" + this.generation + " container=" + FeedAdManager.getContainerName(this.manager, this.container));
        if (this.manager.listener != null) {
            this.manager.listener.onError(code, message);
        }
    }

    @Override
    public final void onFeedAdLoad(final List<TTFeedAd> ads) {
        // Ads delivered to a destroyed or superseded request are released right away.
        if (this.manager.destroyed || this.generation != this.manager.generation) {
            if (ads != null) {
                for (TTFeedAd ad : ads) {
                    ad.destroy();
                }
                return;
            }
            return;
        }
        // Only the first ad in the list is kept; FeedAdManager requests a count of one.
        if (ads != null && ads.size() > 0) {
            Log.d(FeedAdManager.TAG, new StringBuilder("loadSuccess generation=").append(this.generation).append(" container=").append(FeedAdManager.getContainerName(this.manager, this.container)).toString());
            // The ad becomes manager.feedAd, which destroy() releases later; an ad it held before
            // is released here.
            if (this.manager.feedAd != null) {
                this.manager.feedAd.destroy();
            }
            this.manager.feedAd = ads.get(0);
            // The wrapper reads manager.renderListener at call time, so it sees a listener cleared
            // by destroy. Click and show are forwarded without the generation check, while the two
            // render callbacks apply it.
            this.manager.feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                    // Every click is counted by ClickTracker before being forwarded, whether or
                    // not a render listener is set.
                    ClickTracker.onAdClicked();
                    Log.i("eeeeee", "onAdClick");
                    if (GenerationFeedListener.this.manager.renderListener != null) {
                        GenerationFeedListener.this.manager.renderListener.onAdClick();
                    }
                }

                @Override
                public void onAdShow() {
                    if (GenerationFeedListener.this.manager.renderListener != null) {
                        GenerationFeedListener.this.manager.renderListener.onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View feedAdView, String message, int code) {
                    // Stale render results are dropped so they cannot clear a container that a
                    // newer request now owns.
                    if (GenerationFeedListener.this.manager.destroyed || GenerationFeedListener.this.generation != GenerationFeedListener.this.manager.generation) {
                        return;
                    }
                    GenerationFeedListener.this.container.removeAllViews();
                    GenerationFeedListener.this.container.setVisibility(View.GONE);
                    Log.d(FeedAdManager.TAG, new StringBuilder("renderFail generation=").append(GenerationFeedListener.this.generation).append(" container=").append(FeedAdManager.getContainerName(GenerationFeedListener.this.manager, GenerationFeedListener.this.container)).toString());
                    if (GenerationFeedListener.this.manager.renderListener != null) {
                        GenerationFeedListener.this.manager.renderListener.onRenderFail(feedAdView, message, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    if (GenerationFeedListener.this.manager.destroyed || GenerationFeedListener.this.generation != GenerationFeedListener.this.manager.generation) {
                        return;
                    }
                    // The render listener is told before the view is placed, while the container
                    // is still hidden from loadAd.
                    if (GenerationFeedListener.this.manager.renderListener != null) {
                        GenerationFeedListener.this.manager.renderListener.onRenderSuccess(view, width, height, isExpress);
                    }
                    // manager.feedAd is the ad this listener stored, because a newer load or a
                    // destroy would have changed generation and returned above.
                    View adView = GenerationFeedListener.this.manager.feedAd.getAdView();
                    if (adView != null) {
                        // The ad view is detached from any former parent first, since addView
                        // throws IllegalStateException for a child that already has a parent.
                        ViewParent parent = adView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(adView);
                        }
                        GenerationFeedListener.this.container.removeAllViews();
                        GenerationFeedListener.this.container.setVisibility(View.VISIBLE);
                        GenerationFeedListener.this.container.addView(adView);
                        Log.d(FeedAdManager.TAG, new StringBuilder("renderSuccess generation=").append(GenerationFeedListener.this.generation).append(" container=").append(FeedAdManager.getContainerName(GenerationFeedListener.this.manager, GenerationFeedListener.this.container)).toString());
                    }
                }
            });
            // Rendering is started only after the wrapper above is installed as the render
            // listener.
            this.manager.feedAd.render();
            this.manager.feedAd.setDislikeCallback(this.manager.activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing a dislike reason empties and hides the container. The ad itself
                    // stays as manager.feedAd until it is replaced or destroyed, and this path has
                    // no generation check.
                    GenerationFeedListener.this.container.removeAllViews();
                    GenerationFeedListener.this.container.setVisibility(View.GONE);
                }

                @Override
                public void onShow() {
                }
            });
        }
        // A null or empty list hides the container; the manager's listener still receives the list
        // unchanged below.
        if (ads == null || ads.isEmpty()) {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
            Log.d(FeedAdManager.TAG, new StringBuilder("loadFail empty generation=").append(this.generation).append(" container=").append(FeedAdManager.getContainerName(this.manager, this.container)).toString());
        }
        // Forwarding also happens for non-empty lists, after rendering has been started.
        if (this.manager.listener != null) {
            this.manager.listener.onFeedAdLoad(ads);
        }
    }

    public GenerationFeedListener(FeedAdManager manager, int generation, ViewGroup container) {
        this.manager = manager;
        this.generation = generation;
        this.container = container;
    }
}

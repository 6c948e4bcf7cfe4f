// Stand-in for the Pangle express feed ad (com.bytedance.sdk.openadsdk.TTFeedAd). Its view is a
// placeholder box as tall as the requested image size; render() reports success on the main
// looper, a tap reports a click and a long press picks the dislike reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class TTFeedAd {
    private final View view;
    private final float widthDp;
    private final float heightDp;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot slot) {
        float density = context.getResources().getDisplayMetrics().density;
        int heightPx = slot.imageHeight > 0 ? slot.imageHeight : (int) (slot.expressHeight * density);
        widthDp = slot.imageWidth / density;
        heightDp = heightPx / density;
        view = TTAdSdk.placeholder(context, 0xFF5C6BC0, heightPx);
        view.setOnClickListener(v -> {
            if (!destroyed && renderListener != null) {
                renderListener.onAdClick();
            }
        });
        // In this stub, a long press reports onShow and the first reason at once, with no dialog,
        // and setDislikeCallback ignores its activity; the real SDK lets the user choose in a
        // dialog.
        view.setOnLongClickListener(v -> {
            if (destroyed || dislikeCallback == null) {
                return false;
            }
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣", false);
            return true;
        });
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (destroyed || renderListener == null) {
                return;
            }
            renderListener.onRenderSuccess(view, widthDp, heightDp, true);
            renderListener.onAdShow();
        });
    }

    public View getAdView() {
        return destroyed ? null : view;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void destroy() {
        destroyed = true;
    }
}

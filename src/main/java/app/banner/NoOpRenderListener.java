/*
 * Express render listener for mediation ads whose four callbacks (click, show, render failure and
 * render success) all do nothing, so these events have no effect.
 */
package app.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class NoOpRenderListener implements MediationExpressRenderListener {
    @Override
    public final void onAdClick() {
    }

    @Override
    public final void onAdShow() {
    }

    @Override
    public final void onRenderFail(View view, String message, int code) {
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height, boolean isExpress) {
    }
}

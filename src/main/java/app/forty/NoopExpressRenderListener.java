/*
 * Implements the mediation SDK's express ad render callbacks with every method empty. Click, show,
 * render failure and render success are all ignored, and no feed view is ever revealed.
 */
package app.forty;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class NoopExpressRenderListener implements MediationExpressRenderListener {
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

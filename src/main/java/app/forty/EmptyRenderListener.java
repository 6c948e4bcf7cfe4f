/*
 * Express ad render listener whose four callbacks all do nothing, so clicks, impressions, render
 * failures and render successes pass unhandled.
 */
package app.forty;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class EmptyRenderListener implements MediationExpressRenderListener {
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

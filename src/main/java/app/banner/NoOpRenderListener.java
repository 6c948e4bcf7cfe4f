package app.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * Ignores every click, show and render callback from the express ad.
 */
public final class NoOpRenderListener implements MediationExpressRenderListener {
    @Override
    public final void onAdClick() {
    }

    @Override
    public final void onAdShow() {
    }

    @Override
    public final void onRenderFail(View view, String str, int i) {
    }

    @Override
    public final void onRenderSuccess(View view, float f, float f2, boolean z) {
    }
}

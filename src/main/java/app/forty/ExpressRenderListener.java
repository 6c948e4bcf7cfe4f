/*
 * Handles the mediation SDK's express ad render callbacks for a MineFragment's feed ad. Only a
 * successful render does anything: it makes the fragment's feed layout visible.
 */
package app.forty;

import android.view.View;


import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class ExpressRenderListener implements MediationExpressRenderListener {
    public final MineFragment fragment;

    @Override
    public final void onAdClick() {
    }

    @Override
    public final void onAdShow() {
    }

    /**
     * A failed render changes nothing, so the feed layout stays hidden as initRootView left it.
     */
    @Override
    public final void onRenderFail(View view, String message, int code) {
    }

    public ExpressRenderListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        if (fragment.feedLayout != null) {
            fragment.feedLayout.setVisibility(View.VISIBLE);
        }
    }
}

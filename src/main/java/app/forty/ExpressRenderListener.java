package app.forty;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * Shows the feed card only after the express ad has rendered. Click, show and render failure are
 * ignored, so a failed render leaves the card hidden.
 */
public final class ExpressRenderListener implements MediationExpressRenderListener {
    public final MineFragment fragment;

    @Override
    public final void onAdClick() {
    }

    @Override
    public final void onAdShow() {
    }

    @Override
    public final void onRenderFail(View view, String str, int i) {
    }

    public ExpressRenderListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onRenderSuccess(View view, float f, float f2, boolean z) {
        MineFragment mineFragment = this.fragment;
        ConstraintLayout constraintLayout = mineFragment.feedLayout;
        // feedLayout may still be null here, so the card is only made visible when it exists.
        if (constraintLayout != null) {
            constraintLayout.setVisibility(0);
        }
    }
}

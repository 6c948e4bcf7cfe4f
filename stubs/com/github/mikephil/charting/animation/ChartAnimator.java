// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), not served by any registry
// here: the chart animator. This stand-in does not animate; both phases stay at 1 (fully drawn).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}

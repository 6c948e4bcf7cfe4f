// Stand-in for MPAndroidChart 3.1.0: the x axis and where its labels go.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/**
 * Lacks setLabelRotationAngle, so the label rotation stays 0 here, unlike the library.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE}

    private XAxisPosition mPosition = XAxisPosition.TOP;
    protected float mLabelRotationAngle = 0f;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}

// Stand-in for MPAndroidChart 3.1.0: a y axis (left or right); without set bounds it leaves 10% of
// the data range free above and below.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    private final AxisDependency mAxisDependency;
    protected boolean mDrawZeroLine = false;
    protected int mZeroLineColor = Color.GRAY;
    protected float mZeroLineWidth = Utils.convertDpToPixel(1f);

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    @Override
    protected float spaceBelow(float dataMin, float dataMax) {
        // This stub always keeps 10% of the range free below and above; the library takes each
        // percentage from setSpaceBottom and setSpaceTop, which default to 10.
        return Math.abs(dataMax - dataMin) * 0.1f;
    }

    @Override
    protected float spaceAbove(float dataMin, float dataMax) {
        return Math.abs(dataMax - dataMin) * 0.1f;
    }
}

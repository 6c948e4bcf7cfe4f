// Stand-in for MPAndroidChart 3.1.0: draws a y axis (labels beside the content, horizontal grid
// lines, the zero line, the axis line).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.mYAxis = yAxis;
    }

    private float[] entryPixels() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 1; i < positions.length; i += 2) {
            positions[i] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // The library also returns when isDrawLabelsEnabled() is false; this stub draws labels
        // whenever the axis is enabled.
        if (!mYAxis.isEnabled()) {
            return;
        }
        applyLabelStyle();
        boolean left = mYAxis.getAxisDependency() == AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // The library can also place the labels inside the content, depending on the axis's label
        // position; this stub always puts them outside, beside the content edge.
        float x = left ? mViewPortHandler.contentLeft() - mYAxis.getXOffset()
                : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float[] positions = entryPixels();
        for (int i = 1; i < positions.length; i += 2) {
            String label = mYAxis.getValueFormatter().getFormattedValue(mYAxis.mEntries[i / 2]);
            // vertically centred on the value's pixel
            c.drawText(label, x, positions[i] - (fm.ascent + fm.descent) / 2f + mYAxis.getYOffset(), mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        if (mYAxis.isDrawGridLinesEnabled()) {
            applyGridStyle();
            float[] positions = entryPixels();
            for (int i = 1; i < positions.length; i += 2) {
                c.drawLine(left, positions[i], right, positions[i], mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled() && mYAxis.mAxisMinimum <= 0f && mYAxis.mAxisMaximum >= 0f) {
            float zero = (float) mTrans.getPixelForValues(0f, 0f).y;
            Paint zeroPaint = new Paint(mGridPaint);
            zeroPaint.setPathEffect(null);
            zeroPaint.setColor(mYAxis.getZeroLineColor());
            zeroPaint.setStrokeWidth(mYAxis.getZeroLineWidth());
            c.drawLine(left, zero, right, zero, zeroPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        float x = mYAxis.getAxisDependency() == AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}

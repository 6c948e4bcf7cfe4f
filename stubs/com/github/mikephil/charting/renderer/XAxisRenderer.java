// Stand-in for MPAndroidChart 3.1.0: draws the x axis (labels above or below the content,
// vertical grid lines, the axis line).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
        // The library centres the label paint and gives it a black colour and a 10 dp size; this
        // stub aligns left, and drawLabel shifts each label by its anchor instead.
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // The library also returns here when isDrawLabelsEnabled() is false; this stub draws
        // labels whenever the axis is enabled.
        if (!mXAxis.isEnabled()) {
            return;
        }
        applyLabelStyle();
        float yOffset = mXAxis.getYOffset();
        XAxisPosition position = mXAxis.getPosition();
        // the anchor says which point of the text box sits at (x, pos): (0.5, 1) is its bottom centre
        if (position == XAxisPosition.TOP || position == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
        }
        if (position == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.contentTop() + yOffset, MPPointF.getInstance(0.5f, 0f));
        }
        if (position == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - yOffset, MPPointF.getInstance(0.5f, 1f));
        }
    }

    /** Draws the label of every axis entry whose pixel falls inside the content horizontally. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        // Unlike the library, this stub ignores centred axis labels and the option that keeps the
        // first and last labels from being clipped at the chart's edges.
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsX(x)) {
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2]);
                drawLabel(c, label, x, pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = fm.descent - fm.ascent;
        int saveId = c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(formattedLabel, x - width * anchor.x, y - height * anchor.y - fm.ascent, mAxisLabelPaint);
        c.restoreToCount(saveId);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyGridStyle();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(positions[i])) {
                c.drawLine(positions[i], mViewPortHandler.contentTop(), positions[i], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        XAxisPosition position = mXAxis.getPosition();
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        if (position == XAxisPosition.TOP || position == XAxisPosition.TOP_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTTOM_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentBottom(), right, mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }
}

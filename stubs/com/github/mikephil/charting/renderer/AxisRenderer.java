// Stand-in for MPAndroidChart 3.1.0: works out an axis' label values and draws its labels, grid
// lines and axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.mAxis = axis;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    public void computeAxis(float min, float max, boolean inverted) {
        // This stub uses min and max as given and ignores inverted. When zoomed, the library first
        // narrows them to the range visible in the viewport.
        computeAxisValues(min, max);
    }

    /**
     * Fills the axis' entries with label values between min and max: round steps of about
     * range / labelCount, no finer than the granularity; with forced labels exactly labelCount
     * values from min to max.
     */
    protected void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (count <= 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        // Unlike the library, this stub does not raise an interval whose leading digit is above 5
        // to the next power of ten. With a range of 70 and 10 labels, the step stays 7 here but
        // becomes 10 in the library.
        double interval = Utils.roundToNextSignificant(range / count);
        if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
            interval = mAxis.getGranularity();
        }
        float[] values;
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (count - 1);
            values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = (float) (min + i * interval);
            }
        } else {
            double first = Math.ceil(min / interval) * interval;
            double last = Utils.nextUp(Math.floor(max / interval) * interval);
            int n = 0;
            for (double v = first; v <= last; v += interval) {
                n++;
            }
            values = new float[n];
            for (int i = 0; i < n; i++) {
                double v = first + i * interval;
                values[i] = v == 0.0 ? 0f : (float) v; // no "-0"
            }
        }
        mAxis.mEntries = values;
        mAxis.mEntryCount = values.length;
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    protected void applyLabelStyle() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    protected void applyGridStyle() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
    }

    protected void applyAxisLineStyle() {
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}

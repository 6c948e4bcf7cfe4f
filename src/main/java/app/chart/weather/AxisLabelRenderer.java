/*
 * X-axis renderer that computes its own label positions. computeAxisValues picks a rounded step
 * that aims at about six intervals across the range, then stores the label values in labelValues
 * and their number in labelCount. drawLabels converts those values to pixels and draws the ones
 * that fall horizontally inside the viewport. The two methods share only these fields, so
 * computeAxisValues must run before drawLabels for the labels to match the current range.
 */
package app.chart.weather;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class AxisLabelRenderer extends XAxisRenderer {
    public int labelCount;

    /**
     * This array only grows and may hold stale values beyond labelCount, so readers must stop at
     * labelCount.
     */
    public float[] labelValues = new float[0];

    public AxisLabelRenderer(ViewPortHandler viewPortHandler, XAxis xAxis,
                             Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public final void computeAxisValues(float min, float max) {
        // super still fills the axis's own entries, but drawLabels here ignores them and draws
        // only labelValues.
        super.computeAxisValues(min, max);
        double range = Math.abs(max - min);

        // A zero-width or infinite range produces no labels.
        if (range <= 0 || Double.isInfinite(range)) {
            labelValues = new float[0];
            labelCount = 0;
            return;
        }
        int count = 6;
        double rawInterval = range / count;
        double interval = Utils.roundToNextSignificant(rawInterval);
        if (mAxis.isGranularityEnabled()) {
            double granularity = mAxis.getGranularity();
            if (interval < granularity) {
                interval = granularity;
            }
        }
        // Example: min 0 and max 42 give a raw step of 7 and a magnitude of 1. Since 7 / 1 > 5,
        // the step becomes 10, and the labels are 0, 10, 20, 30 and 40, five in all. With max 30
        // the step stays 5, giving seven labels from 0 to 30.
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / intervalMagnitude) > 5) {
            double nextMagnitude = 10 * intervalMagnitude;
            if (Math.floor(nextMagnitude) != 0.0) {
                interval = Math.floor(nextMagnitude);
            }
        }

        double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
        // nextUp lifts the last value just above the exact multiple, so rounding drift in the
        // counting loop cannot drop the final label.
        double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);

        int n;
        if (interval != 0.0 && last != first) {
            n = 0;
            for (double f = first; f <= last; f += interval) {
                ++n;
            }
        } else if (last == first) {
            // When first equals last, including a step of 0 where both are 0.0, exactly one label
            // is produced at that value.
            n = 1;
        } else {
            n = 0;
        }
        labelCount = n;
        if (labelValues.length < n) {
            labelValues = new float[n];
        }
        for (int i = 0; i < n; ++i) {
            if (first == 0.0) {
                first = 0.0; // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
            }
            labelValues[i] = (float) first;
            first += interval;
        }
    }

    @Override
    public final void drawLabels(Canvas canvas, float fixedPosition, MPPointF anchor) {
        // The y slots stay 0 because pointValuesToPixel works on x, y pairs.
        final float[] entries = new float[labelCount * 2];
        for (int i = 0; i < entries.length; i = i + 2) {
            // only fill x values, y values are not needed for x-labels
            entries[i] = labelValues[i / 2];
        }
        mTrans.pointValuesToPixel(entries);

        for (int i = 0; i < entries.length; i = i + 2) {

            float x = entries[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                // The text is formatted from the axis value, not from the pixel position.
                String label = mXAxis.getValueFormatter().getFormattedValue(labelValues[i / 2]);

                drawLabel(canvas, label, x, fixedPosition, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

}

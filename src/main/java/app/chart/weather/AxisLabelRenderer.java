package app.chart.weather;

import android.graphics.Canvas;

import o3.i_2;

import v3.h;

import x3.c_2;
import x3.e_2;
import x3.f_2;
import x3.g_2;

/**
 * Computes its own x-axis label positions, aiming at 6 intervals across the range.
 */
public final class AxisLabelRenderer extends h {
    public int labelCount;

    public float[] labelValues = new float[0];

    public AxisLabelRenderer(g_2 viewPortHandler, i_2 xAxis,
                             e_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public final void e(float min, float max) {
        super.e(min, max);
        double range = Math.abs(max - min);

        // A zero or infinite span produces no labels.
        if (range <= 0 || Double.isInfinite(range)) {
            labelValues = new float[0];
            labelCount = 0;
            return;
        }
        // For example, min 0 and max 30 give a raw interval of 5.
        int count = 6;
        double rawInterval = range / count;
        double interval = f_2.f(rawInterval);
        if (b.p) {
            double granularity = b.o;
            if (interval < granularity) {
                interval = granularity;
            }
        }
        double intervalMagnitude = f_2.f(Math.pow(10, (int) Math.log10(interval)));
        // If interval / intervalMagnitude truncates above 5, interval becomes floor(10 ×
        // magnitude): with magnitude 1, a ratio of 7 gives 10. A floor of 0 leaves interval
        // unchanged.
        if ((int) (interval / intervalMagnitude) > 5) {
            double nextMagnitude = 10 * intervalMagnitude;
            if (Math.floor(nextMagnitude) != 0.0) {
                interval = Math.floor(nextMagnitude);
            }
        }

        // first is the smallest multiple of interval at or above min; for example, min 3 and
        // interval 5 give 5.
        double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
        double last = interval == 0.0 ? 0.0 : f_2.e(Math.floor(max / interval) * interval);

        int n;
        // Counts labels by stepping; for example, first 5, last 25 and interval 5 give 5 labels.
        if (interval != 0.0 && last != first) {
            n = 0;
            for (double f = first; f <= last; f += interval) {
                ++n;
            }
        } else if (last == first) {
            n = 1;
        } else {
            n = 0;
        }
        labelCount = n;
        // The array only grows, so labelCount, not its length, tells how many values are valid.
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
    public final void i(Canvas canvas, float fixedPosition, c_2 anchor) {
        // Only x slots are filled; the y slots stay 0 because x labels need no y.
        final float[] entries = new float[labelCount * 2];
        for (int i = 0; i < entries.length; i = i + 2) {
            // only fill x values, y values are not needed for x-labels
            entries[i] = labelValues[i / 2];
        }
        c.g(entries);

        for (int i = 0; i < entries.length; i = i + 2) {

            float x = entries[i];

            if (((g_2) a).h(x)) {

                String label = h.e().a(labelValues[i / 2]);

                h(canvas, label, x, fixedPosition, anchor);
            }
        }
    }

}

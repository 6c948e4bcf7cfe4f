// Stand-in for MPAndroidChart 3.1.0: a data renderer for charts with an x axis; XBounds gives the
// index range of a data set's entries that lie in the visible x range (one more on each side, so
// lines reach the edges).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** True when the entry belongs to the set and lies within the drawn (animated) part. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean isInBoundsX(Entry e, IDataSet set) {
        if (e == null) {
            return false;
        }
        int index = set.getEntryIndex(e);
        return index >= 0 && index < set.getEntryCount() * mAnimator.getPhaseX();
    }

    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet<?> dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            min = 0;
            max = count - 1;
            for (int i = 0; i < count; i++) {
                float x = dataSet.getEntryForIndex(i).getX();
                if (x <= low) {
                    min = i;
                }
                if (x >= high) {
                    max = i;
                    break;
                }
            }
            max = Math.max(min, max);
            range = max - min;
        }
    }
}

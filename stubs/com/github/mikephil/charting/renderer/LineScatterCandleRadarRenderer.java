// Stand-in for MPAndroidChart 3.1.0: a data renderer with highlight lines through the highlighted
// entry (and, in this stand-in, the value texts and highlight pass shared by line and scatter).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class LineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {
    protected Path mHighlightLinePath = new Path();

    public LineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @SuppressWarnings("rawtypes")
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, mViewPortHandler.contentTop());
            mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
    }

    /** Finds each highlighted entry, records where it is drawn and draws its highlight lines. */
    void drawHighlights(Canvas c, Highlight[] indices, BarLineScatterCandleBubbleDataProvider chart, ChartData<?> data) {
        for (Highlight high : indices) {
            IDataSet<?> set = data.getDataSetByIndex(high.getDataSetIndex());
            if (!(set instanceof ILineScatterCandleRadarDataSet) || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            MPPointD pix = chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, (ILineScatterCandleRadarDataSet) set);
        }
    }

    /** Draws each visible entry's formatted y value, lift pixels above its point. */
    void drawEntryValues(Canvas c, BarLineScatterCandleBubbleDataProvider chart, float lift) {
        if (!isDrawingValuesAllowed(chart)) {
            return;
        }
        for (IDataSet<?> set : chart.getData().getDataSets()) {
            // Unlike the library, which skips a set only when shouldDrawValues fails, this stub
            // also skips a set that has icons enabled but values disabled.
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            mXBounds.set(chart, set);
            for (int i = mXBounds.min; i <= mXBounds.max; i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD pix = chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) pix.x, y = (float) pix.y;
                if (mViewPortHandler.isInBoundsX(x) && mViewPortHandler.isInBoundsY(y)) {
                    // The library asks the formatter for getPointLabel(entry), which a formatter
                    // may override, and can also draw icons; this stub always formats the bare y
                    // value and draws no icons.
                    drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), x, y - lift, set.getValueTextColor(i));
                }
            }
        }
    }
}

// Stand-in for MPAndroidChart 3.1.0: draws scatter data sets, each visible entry by its set's
// shape renderer, plus value texts and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends LineScatterCandleRadarRenderer {
    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        for (IScatterDataSet set : mChart.getScatterData().getDataSets()) {
            IShapeRenderer shape = set.getShapeRenderer();
            if (!set.isVisible() || set.getEntryCount() == 0 || shape == null) {
                continue;
            }
            // The library stops at the entry count times the animator's x phase, so points appear
            // as an x animation runs; this stub draws every entry whatever the phase.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) pix.x, y = (float) pix.y;
                if (mViewPortHandler.isInBoundsX(x) && mViewPortHandler.isInBoundsY(y)) {
                    mRenderPaint.setColor(set.getColor(i));
                    shape.renderShape(c, set, mViewPortHandler, x, y, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        float largestShape = 0f;
        for (IScatterDataSet set : mChart.getScatterData().getDataSets()) {
            largestShape = Math.max(largestShape, set.getScatterShapeSize());
        }
        // The library lifts each set's values by that set's own shape size in pixels; this stub
        // uses half the largest shape size of all sets plus 4 dp.
        drawEntryValues(c, mChart, Utils.convertDpToPixel(largestShape) / 2f + Utils.convertDpToPixel(4f));
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        drawHighlights(c, indices, mChart, mChart.getScatterData());
    }
}

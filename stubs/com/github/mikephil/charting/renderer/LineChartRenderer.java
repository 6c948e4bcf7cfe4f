// Stand-in for MPAndroidChart 3.1.0: draws line data sets (straight, stepped or smoothed lines,
// the fill under them, circles at the entries, value texts, highlight lines).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    /**
     * The library takes the curve intensity from each set's getCubicIntensity(); this stub always
     * uses 0.2, whatever the set holds.
     */
    private static final float CUBIC_INTENSITY = 0.2f;
    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    /** Pixels of the entries in the visible x range, as (x, y) pairs. */
    private float[] visiblePixels(ILineDataSet set) {
        mXBounds.set(mChart, set);
        float[] pts = new float[(mXBounds.range + 1) * 2];
        for (int i = 0; i < pts.length; i += 2) {
            Entry e = set.getEntryForIndex(mXBounds.min + i / 2);
            pts[i] = e.getX();
            pts[i + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        // The library draws the lines into a cached bitmap the size of the chart and then copies
        // that bitmap onto the canvas; this stub draws each set straight onto c.
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        float[] pts = visiblePixels(set);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            float px = pts[i - 2], py = pts[i - 1], x = pts[i], y = pts[i + 1];
            switch (set.getMode()) {
                case STEPPED:
                    line.lineTo(x, py);
                    line.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER:
                    line.cubicTo((px + x) / 2f, py, (px + x) / 2f, y, x, y);
                    break;
                case CUBIC_BEZIER:
                    // control points follow the slope between the neighbours of each end
                    float ppx = i >= 4 ? pts[i - 4] : px, ppy = i >= 4 ? pts[i - 3] : py;
                    float nx = i + 2 < pts.length ? pts[i + 2] : x, ny = i + 2 < pts.length ? pts[i + 3] : y;
                    line.cubicTo(px + (x - ppx) * CUBIC_INTENSITY, py + (y - ppy) * CUBIC_INTENSITY,
                            x - (nx - px) * CUBIC_INTENSITY, y - (ny - py) * CUBIC_INTENSITY, x, y);
                    break;
                default:
                    line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // The library takes the lower edge of the fill from the set's fill formatter and can
            // fill with a drawable; this stub always fills down to the pixel of y = 0, clamped to
            // the content rectangle, with a plain colour.
            float baseline = Math.min(mViewPortHandler.contentBottom(), Math.max(mViewPortHandler.contentTop(),
                    (float) trans.getPixelForValues(0f, 0f).y));
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], baseline);
            fill.lineTo(pts[0], baseline);
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        float largestCircle = 0f;
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            largestCircle = Math.max(largestCircle, set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f);
        }
        // The library lifts each set's values by 1.75 times that set's own circle radius, halved
        // when circles are off; this stub lifts every set by the largest drawn circle radius plus
        // 4 dp.
        drawEntryValues(c, mChart, largestCircle + Utils.convertDpToPixel(4f));
    }

    /** Circles (with their holes) at the visible entries. */
    @Override
    public void drawExtras(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            float[] pts = visiblePixels(set);
            float radius = set.getCircleRadius(), hole = set.getCircleHoleRadius();
            for (int i = 0; i < pts.length; i += 2) {
                if (!mViewPortHandler.isInBounds(pts[i], pts[i + 1])) {
                    continue;
                }
                mRenderPaint.setColor(set.getCircleColor(mXBounds.min + i / 2));
                c.drawCircle(pts[i], pts[i + 1], radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && hole < radius) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(pts[i], pts[i + 1], hole, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        drawHighlights(c, indices, mChart, mChart.getLineData());
    }
}

// Stand-in for MPAndroidChart 3.1.0: a chart with an x axis and two y axes. Each draw it fits the
// axes to the data (or to the bounds set), leaves room for the labels, then draws grid, data,
// highlights, axes, value texts and the marker. A tap highlights the nearest entry (a second tap
// on it clears it); a sideways drag pans when zoomed in and dragging is on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Unlike MPAndroidChart, this stub reserves no room for the legend and draws neither the legend
 * nor the description, and a touch never zooms on a double tap and never flings after a drag.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mDragEnabled = true;
    /** Recorded only: this stand-in has no pinch zoom. */
    protected boolean mScaleEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;
    protected boolean mCustomViewPortEnabled = false;
    protected float mMinOffset = 15f;
    private float touchStartX;
    private float lastTouchX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        fitToData();
    }

    /** Axis ranges and label values from the data and the bounds set, then the offsets. */
    private void fitToData() {
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        calculateOffsets();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    /** Room for the axis labels (unless fixed offsets were set), then the value-to-pixel mapping. */
    protected void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float min = Utils.convertDpToPixel(mMinOffset);
            float left = min + labelWidth(mAxisLeft, mAxisRendererLeft);
            float right = min + labelWidth(mAxisRight, mAxisRendererRight);
            float top = min, bottom = min;
            if (mXAxis.isEnabled()) {
                Paint paint = mXAxisRenderer.getPaintAxisLabels();
                paint.setTextSize(mXAxis.getTextSize());
                float height = Utils.calcTextHeight(paint) + mXAxis.getYOffset();
                XAxisPosition position = mXAxis.getPosition();
                if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTH_SIDED) {
                    bottom += height;
                }
                if (position == XAxisPosition.TOP || position == XAxisPosition.BOTH_SIDED) {
                    top += height;
                }
            }
            mViewPortHandler.restrainViewPort(left, top, right, bottom);
        }
        prepareValuePxMatrix();
    }

    private float labelWidth(YAxis axis, YAxisRenderer renderer) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        Paint paint = renderer.getPaintAxisLabels();
        paint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            widest = Math.max(widest, Utils.calcTextWidth(paint, axis.getValueFormatter().getFormattedValue(axis.mEntries[i])));
        }
        return widest + axis.getXOffset() * 2f;
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // bounds and labels set since the last data change count too
        fitToData();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int saveId = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(saveId);
        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawMarkers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = lastTouchX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - touchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = mDragEnabled && mViewPortHandler.getScaleX() > 1f;
                    if (dragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Only the x offset moves here, while MPAndroidChart also pans vertically when
                    // the chart is zoomed in on the y axis.
                    mViewPortHandler.translate(event.getX() - lastTouchX, 0f);
                    invalidate();
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.abs(event.getX() - touchStartX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    Highlight high = getHighlightByTouchPoint(event.getX(), event.getY());
                    highlightValue(high != null && valuesToHighlight() && high.equalTo(mIndicesToHighlight[0]) ? null : high);
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    /** The entry nearest the touched pixel, over all visible data sets that allow highlighting. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue((float) trans.getValuesByTouchPoint(x, y).x, Float.NaN);
            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY());
            double distance = Math.hypot(pix.x - x, pix.y - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Fixed offsets (pixels) from the view's edges to the content, instead of room for labels. */
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        mCustomViewPortEnabled = true;
        post(() -> {
            mViewPortHandler.restrainViewPort(left, top, right, bottom);
            prepareValuePxMatrix();
            invalidate();
        });
    }

    /** Zooms by the factors around the pixel (x, y); a factor of 2 shows half the range. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    @Override
    public float getLowestVisibleX() {
        double x = getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x;
        return (float) Math.max(mXAxis.mAxisMinimum, x);
    }

    @Override
    public float getHighestVisibleX() {
        double x = getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x;
        return (float) Math.min(mXAxis.mAxisMaximum, x);
    }
}

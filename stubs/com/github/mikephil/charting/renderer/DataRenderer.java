// Stand-in for MPAndroidChart 3.1.0: base of the renderers that draw a chart's data, its value
// texts and its highlights.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer extends Renderer {
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Unlike the library, whose constructor also gives the value paint a dark grey colour and a 9
     * dp text size and the highlight paint a 2 px stroke width, this stub sets only the paint
     * styles, the highlight colour and the value alignment.
     */
    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.mAnimator = animator;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Values are drawn only while fewer entries than the chart's limit (times the zoom) show. */
    protected boolean isDrawingValuesAllowed(BarLineScatterCandleBubbleDataProvider chart) {
        return chart.getData().getEntryCount() < chart.getMaxVisibleCount() * mViewPortHandler.getScaleX();
    }

    protected boolean shouldDrawValues(IDataSet<?> set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    protected void applyValueTextStyle(IDataSet<?> set) {
        // The library also applies the set's value typeface here; this stub sets only the text
        // size.
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);
}

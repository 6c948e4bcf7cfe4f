/*
 * Scatter renderer that draws each visible entry as a bitmap taken from the data set's
 * WeatherIcons. It uses the rain bitmap when the entry's wea_img is "yu" or "lei", and it draws
 * highlight lines for selected entries. drawData and drawHighlightLines share state through the
 * icons field and its iconHeight. drawData stores the set's WeatherIcons and the height of each
 * icon it draws, and the vertical highlight line later stops that far above the content bottom.
 * Every entry's data must be a FortyWeatherBean.WeatherDataBean.
 */
package app.chart.weather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.LineScatterCandleRadarRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valmeria.beautifulweather.bean.FortyWeatherBean;

import java.util.List;

public final class ScatterHighlightRenderer extends LineScatterCandleRadarRenderer {
    /**
     * Supplies the scatter data and the per-axis transformers used by drawData, drawHighlighted
     * and drawValues.
     */
    public ScatterDataProvider chart;
    /**
     * Reused for every entry to avoid allocation while drawing. It holds one x, y pair, first as
     * values and then as pixels.
     */
    public float[] pointBuffer = new float[2];
    /**
     * Reset before each highlight line is built.
     */
    public Path linePath = new Path();
    /**
     * Holds the shape renderer of the most recent set that drawData processed, or null if that set
     * had none. It is also null before drawData first runs. drawHighlightLines reads it.
     */
    public WeatherIcons icons;

    public ScatterHighlightRenderer(ScatterDataProvider chart, ChartAnimator animator,
                                    ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    /**
     * Nothing needs allocating here, because drawing uses pointBuffer rather than per-set buffers.
     */
    @Override
    public final void initBuffers() {

    }

    @Override
    public final void drawData(Canvas canvas) {

        for (IScatterDataSet set : chart.getScatterData().getDataSets()) {
            // Hidden or empty sets are skipped and leave icons unchanged.
            if (set.isVisible() && set.getEntryCount() >= 1) {
                ViewPortHandler viewPort = mViewPortHandler;
                Transformer trans = chart.getTransformer(set.getAxisDependency());
                // set.getShapeRenderer() must be a WeatherIcons. When it is null, the set is logged and skipped,
                // and this.icons stays null for drawHighlightLines.
                this.icons = (WeatherIcons) set.getShapeRenderer();
                if (this.icons == null) {
                    Log.i("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
                    continue;
                }
                // Always equals the entry count: the ceiling of count * 1.0 is capped at count.
                int max = (int) Math.min(
                        Math.ceil(set.getEntryCount() * 1.0f),
                        (float) set.getEntryCount());

                for (int j = 0; j < max; j++) {
                    Entry e = set.getEntryForIndex(j);

                    pointBuffer[0] = e.getX();
                    pointBuffer[1] = e.getY();

                    trans.pointValuesToPixel(pointBuffer);
                    // A point right of the content ends drawing for this whole set. A point left
                    // of it or outside it vertically skips only this entry.
                    if (!viewPort.isInBoundsRight(pointBuffer[0])) {
                        break;
                    }
                    if (!viewPort.isInBoundsLeft(pointBuffer[0]) || !viewPort.isInBoundsY(pointBuffer[1])) {
                        continue;
                    }

                    mRenderPaint.setColor(set.getColor(j));
                    WeatherIcons renderer = this.icons;
                    float x = pointBuffer[0];
                    float y = pointBuffer[1];
                    FortyWeatherBean.WeatherDataBean dataBean = (FortyWeatherBean.WeatherDataBean) e.getData();
                    Bitmap icon = renderer.normalIcon;
                    // Only the exact codes "yu" and "lei" select rainIcon. Any other code keeps
                    // normalIcon.
                    if (dataBean.getWea_img().equals("yu") || dataBean.getWea_img().equals("lei")) {
                        icon = renderer.rainIcon;
                    }
                    // draw the icon centred above the point and remember its height for the highlight line
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2.0f, y - (renderer.iconHeight = icon.getHeight()), mRenderPaint);
                }
            }
        }


    }

    @Override
    public final void drawExtras(Canvas canvas) {

    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] indices) {
        ScatterData scatterData = this.chart.getScatterData();
        for (Highlight high : indices) {
            // Highlights refer to sets by index. An index with no set gives null, and that
            // highlight is skipped.
            IScatterDataSet set = scatterData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // Lines are drawn only when this entry lies within the drawn part of its set.
            final Entry e = set.getEntryForXValue(high.getX(), high.getY());

            if (isInBoundsX(e, set)) {

                Transformer trans = this.chart.getTransformer(set.getAxisDependency());

                float x = e.getX();

                float y = e.getY();

                MPPointD pixel = trans.getPixelForValues(x, y);

                // Records the pixel point on the Highlight, so the chart can read back where this
                // highlight was drawn.
                high.setDraw((float) pixel.x, (float) pixel.y);

                drawHighlightLines(canvas, (float) pixel.x, (float) pixel.y, set);
            }
        }
    }

    /**
     * x and y are pixel coordinates, and both lines stay inside the content area. If this runs
     * while icons is null, the vertical line spans the full content height.
     */
    public final void drawHighlightLines(Canvas c,
                                         float x,
                                         float y, ILineScatterCandleRadarDataSet set) {
        // Color, width and dash effect all come from the set, so the paint is reset for each
        // highlight.
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        WeatherIcons icons = this.icons;
        // the vertical line stops at the icon
        float iconHeight = icons != null ? icons.iconHeight : 0f;
        if (set.isVerticalHighlightIndicatorEnabled()) {
            linePath.reset();
            linePath.moveTo(x, mViewPortHandler.contentTop());
            // Example: a content bottom of 600 and an iconHeight of 40 end the line at 560. That
            // is the top of an icon whose point lies on the bottom edge.
            linePath.lineTo(x, mViewPortHandler.contentBottom() - iconHeight);
            c.drawPath(linePath, mHighlightPaint);
        }

        if (set.isHorizontalHighlightIndicatorEnabled()) {
            linePath.reset();
            linePath.moveTo(mViewPortHandler.contentLeft(), y);
            // The horizontal line always spans the full content width at the entry's y.
            linePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(linePath, mHighlightPaint);
        }

    }

    @Override
    public final void drawValues(Canvas canvas) {
        if (!isDrawingValuesAllowed(chart)) {
            return;
        }
        List<IScatterDataSet> dataSets = chart.getScatterData().getDataSets();
        for (int i = 0; i < chart.getScatterData().getDataSetCount(); i = i + 1) {
            IScatterDataSet dataSet = dataSets.get(i);
            if (shouldDrawValues(dataSet) && dataSet.getEntryCount() >= 1) {
                applyValueTextStyle(dataSet);
                // mXBounds limits the work to the entry indices currently visible for this set.
                mXBounds.set(chart, dataSet);


                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

                int min;
                min = mXBounds.min;
                // Two floats (x, y) per entry from min to max inclusive; for example, min 3 and
                // max 7 give 10.
                int range = (int) ((mXBounds.max - min) * 1.0f + 1.0f) * 2;

                // The transformer's buffer is reused across calls and reallocated only when the
                // needed length changes.
                if (trans.valuePointsForGenerateTransformedValuesScatter.length != range) {
                    trans.valuePointsForGenerateTransformedValuesScatter = new float[range];
                }

                float[] values = trans.valuePointsForGenerateTransformedValuesScatter;

                for (int j = 0; j < values.length; j = j + 2) {
                    Entry e = dataSet.getEntryForIndex(j / 2 + min);
                    // An index with no entry is mapped as the point (0, 0).
                    if (e != null) {
                        values[j] = e.getX();
                        values[j + 1] = e.getY();
                    } else {
                        values[j] = 0;
                        values[j + 1] = 0;
                    }
                }

                trans.getValueToPixelMatrix().mapPoints(values);

                Utils.convertDpToPixel(dataSet.getScatterShapeSize());

                // Takes a pooled point copied from the set's icon offset and converts it to pixels
                // below. The point is returned to the pool through recycleInstance.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < values.length; j = j + 2) {
                    float x = values[j];
                    float y = values[j + 1];

                    // As in drawData, a point past the right edge ends the loop for this set,
                    // while points left of it or outside it vertically are skipped.
                    if (!mViewPortHandler.isInBoundsRight(x)) {
                        break;
                    }

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                        continue;
                    }

                    dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                    dataSet.isDrawValuesEnabled();
                }

                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }
}

// Stand-in for MPAndroidChart 3.1.0: maps chart values to pixels (axis range onto the content
// rectangle, then the view port's zoom and pan) and touch pixels back to values.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    protected Matrix mMatrixValueToPx = new Matrix();
    protected ViewPortHandler mViewPortHandler;
    /** Scratch buffer that scatter renderers resize and fill with (x, y) pairs. */
    public float[] valuePointsForGenerateTransformedValuesScatter = new float[1];
    private final Matrix combined = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Maps x in [xChartMin, xChartMin + deltaX] and y in [yChartMin, yChartMin + deltaY] onto the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / (deltaX == 0 ? 1f : deltaX);
        float scaleY = mViewPortHandler.contentHeight() / (deltaY == 0 ? 1f : deltaY);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixValueToPx.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    public Matrix getValueToPixelMatrix() {
        combined.set(mMatrixValueToPx);
        combined.postConcat(mViewPortHandler.getMatrixTouch());
        return combined;
    }

    /** Turns (x, y) value pairs into pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        getValueToPixelMatrix().mapPoints(pts);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        Matrix inverse = new Matrix();
        getValueToPixelMatrix().invert(inverse);
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }
}

// Stand-in for MPAndroidChart 3.1.0: the chart's content rectangle (view size minus offsets) and
// the touch matrix (zoom and pan) applied on top of the value-to-pixel mapping.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private final float[] values = new float[9];

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransAndScale();
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Zooms by the factors around the pixel (x, y); never below 1 (the whole range shown). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mMatrixTouch.postScale(scaleX, scaleY, x, y);
        limitTransAndScale();
    }

    /** Pans by dx, dy pixels, kept so the zoomed content still covers the content rectangle. */
    public void translate(float dx, float dy) {
        mMatrixTouch.postTranslate(dx, dy);
        limitTransAndScale();
    }

    public float getScaleX() {
        mMatrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void limitTransAndScale() {
        mMatrixTouch.getValues(values);
        float sx = Math.max(1f, values[Matrix.MSCALE_X]);
        float sy = Math.max(1f, values[Matrix.MSCALE_Y]);
        // the scaled content [s*left + t, s*right + t] must still cover [left, right]
        float tx = clamp(values[Matrix.MTRANS_X], mContentRect.right * (1 - sx), mContentRect.left * (1 - sx));
        float ty = clamp(values[Matrix.MTRANS_Y], mContentRect.bottom * (1 - sy), mContentRect.top * (1 - sy));
        mMatrixTouch.setValues(new float[]{sx, 0, tx, 0, sy, ty, 0, 0, 1});
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    // one pixel of tolerance, so points exactly on an edge count as inside
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 1;
    }

    public boolean isInBoundsBottom(float y) {
        return mContentRect.bottom >= y - 1;
    }
}

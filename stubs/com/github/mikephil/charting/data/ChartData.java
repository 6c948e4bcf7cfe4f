// Stand-in for MPAndroidChart 3.1.0: the data sets a chart shows and their extremes (x overall, y
// per axis).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected float mXMax;
    protected float mXMin;
    protected float mLeftAxisMax;
    protected float mLeftAxisMin;
    protected float mRightAxisMax;
    protected float mRightAxisMin;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets != null ? sets : new ArrayList<>();
        notifyDataChanged();
    }

    /** Recomputes the extremes after the data sets changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        mXMax = mLeftAxisMax = mRightAxisMax = -Float.MAX_VALUE;
        mXMin = mLeftAxisMin = mRightAxisMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
            if (set.getAxisDependency() == AxisDependency.LEFT) {
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
            } else {
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
            }
        }
        // With no entries at all, this stub sets the x extremes to 0; the library leaves them at
        // the ±Float.MAX_VALUE starting values.
        if (mXMax < mXMin) {
            mXMax = mXMin = 0f;
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** Smallest y on that axis; an axis without data sets takes the other axis' value. */
    public float getYMin(AxisDependency axis) {
        float left = mLeftAxisMin, right = mRightAxisMin;
        if (axis == AxisDependency.LEFT) {
            // If neither axis has data, this stub returns 0, while the library returns the other
            // axis' unset value, Float.MAX_VALUE here and -Float.MAX_VALUE in getYMax.
            return left != Float.MAX_VALUE ? left : right != Float.MAX_VALUE ? right : 0f;
        }
        return right != Float.MAX_VALUE ? right : left != Float.MAX_VALUE ? left : 0f;
    }

    public float getYMax(AxisDependency axis) {
        float left = mLeftAxisMax, right = mRightAxisMax;
        if (axis == AxisDependency.LEFT) {
            return left != -Float.MAX_VALUE ? left : right != -Float.MAX_VALUE ? right : 0f;
        }
        return right != -Float.MAX_VALUE ? right : left != -Float.MAX_VALUE ? left : 0f;
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}

// Stand-in for MPAndroidChart 3.1.0: what the chart and its renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

public interface IDataSet<T extends Entry> {
    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is nearest xValue; among equal x, the one whose y is nearest closestToY (unless NaN). */
    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(T e);

    void calcMinMax();

    void notifyDataSetChanged();

    String getLabel();

    int getColor();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    boolean isHighlightEnabled();

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    ValueFormatter getValueFormatter();

    int getValueTextColor(int index);

    float getValueTextSize();

    MPPointF getIconsOffset();
}

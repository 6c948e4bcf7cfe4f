// Stand-in for MPAndroidChart 3.1.0: what renderers ask of a chart with x and y axes.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    ChartData<?> getData();

    int getMaxVisibleCount();
}

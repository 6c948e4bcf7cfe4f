// Stand-in for MPAndroidChart 3.1.0: a scatter data set as the scatter renderer reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

public interface IScatterDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    /** Shape size in dp. */
    float getScatterShapeSize();

    IShapeRenderer getShapeRenderer();
}

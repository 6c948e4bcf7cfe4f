// Stand-in for MPAndroidChart 3.1.0: a scatter data set; each point is drawn by its shape renderer
// (by default a filled square of the shape size).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class ScatterDataSet extends LineScatterCandleRadarDataSet<Entry> implements IScatterDataSet {
    private float mShapeSize = 15f;
    private IShapeRenderer mShapeRenderer = (c, dataSet, viewPortHandler, posX, posY, paint) -> {
        float half = Utils.convertDpToPixel(dataSet.getScatterShapeSize()) / 2f;
        c.drawRect(posX - half, posY - half, posX + half, posY + half, paint);
    };

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** Size in dp. */
    public void setScatterShapeSize(float size) {
        mShapeSize = size;
    }

    @Override
    public float getScatterShapeSize() {
        return mShapeSize;
    }

    public void setShapeRenderer(IShapeRenderer shapeRenderer) {
        mShapeRenderer = shapeRenderer;
    }

    @Override
    public IShapeRenderer getShapeRenderer() {
        return mShapeRenderer;
    }
}

/*
 * A single chart data set, labeled "DS 2", that exposes a mutable bar width (default 15) and a
 * shape renderer style through ChartDataProvider.
 */
package app.chart;

import java.util.List;

// 自定义单一数据集
public final class ChartDataSet extends LabeledDataSet<ChartEntry>
        implements dataset.ChartDataProvider {
    public float barWidth = 15f;
    public render.ShapeRenderer style =
            new render.DefaultValueFormatter();

    public ChartDataSet(List<ChartEntry> data) {
        super(data, "DS 2");
    }

    @Override
    public final float getBarWidth() {
        return barWidth;
    }

    @Override
    public final render.ShapeRenderer getStyle() {
        return style;
    }
}

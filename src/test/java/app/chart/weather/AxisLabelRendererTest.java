/*
 * Checks the custom x-axis renderer by drawing a 720 by 360 line chart onto a canvas that records
 * only the day labels. The axis first spans 0 to 29, then its maximum is widened to 42.
 */
package app.chart.weather;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AxisLabelRendererTest {

    /** The 30-day charts label their x axis in round steps of about a sixth of the range. */
    @Test
    public void labelsTheDayAxisInRoundSteps() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        // The chart is laid out by hand so its viewport has a size before the renderer is
        // installed and the chart is drawn.
        chart.layout(0, 0, 720, 360);
        chart.setXAxisRenderer(new AxisLabelRenderer(chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT)));
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(29f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "day" + (int) value;
            }
        });
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Thirty points, one per day, with values cycling from 10 to 16, so the data covers
            // the whole 0 to 29 axis.
            entries.add(new Entry(i, 10 + i % 7));
        }
        chart.setData(new LineData(new LineDataSet(entries, "high")));

        // For 29, 29 / 6 ≈ 4.8 becomes a step of 5, which gives six labels from day0 to day25.
        assertEquals(Arrays.asList("day0", "day5", "day10", "day15", "day20", "day25"), dayLabels(chart));
        // 42 / 6 = 7: a step above 5 of its magnitude widens to the next power of ten
        xAxis.setAxisMaximum(42f);
        assertEquals(Arrays.asList("day0", "day10", "day20", "day30", "day40"), dayLabels(chart));
    }

    private static List<String> dayLabels(LineChart chart) {
        // Only drawText calls whose text starts with day are kept, so the other text the chart
        // draws is ignored and the labels stay in drawing order.
        List<String> labels = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(720, 360, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.startsWith("day")) {
                    labels.add(text);
                }
            }
        });
        return labels;
    }
}

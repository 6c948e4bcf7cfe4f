/*
 * Draws one row's share of two temperature lines, the daily high and the daily low, for a list of
 * days, so that rows stacked one under another form two continuous lines. setData stores the list,
 * the row index and the list-wide temperature range, then asks for a redraw. onSizeChanged records
 * the view height used for vertical scaling. onDraw builds one path per line through addSegment,
 * which asks yOf for the pixel height of this day and of its neighbours.
 */
package com.valmeria.beautifulweather.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qweather.sdk.response.weather.WeatherDaily;
import com.weather.huilong.love.R;

import java.util.List;

public class WeatherDoubleTempView extends View {
    public int height;
    public final Paint maxPaint = new Paint();
    public final Paint minPaint = new Paint();
    public List<? extends WeatherDaily> days;
    public int position;
    public int maxTemp;
    public int minTemp;


    public WeatherDoubleTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxPaint.setColor(ContextCompat.getColor(context, R.color.max_line));
        maxPaint.setStrokeWidth(6f);
        maxPaint.setTextSize(3f);
        maxPaint.setStyle(Paint.Style.STROKE);
        maxPaint.setTextAlign(Paint.Align.CENTER);
        //设置最低温度线画笔
        minPaint.setColor(ContextCompat.getColor(context, R.color.min_line));
        minPaint.setStrokeWidth(6f);
        minPaint.setTextSize(3f);
        minPaint.setStyle(Paint.Style.STROKE);
        minPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The row at position of days draws its part of both lines, scaled between the list's
     * maxTemp (top) and minTemp (bottom).
     */
    public void setData(int tempSpread, int position, List<? extends WeatherDaily> days, int maxTemp, int minTemp) {
        this.days = days;
        this.position = position;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // yOf scales against this stored value rather than getHeight(), so it must be set by a
        // layout pass before points are placed meaningfully.
        height = h;
    }


    /**
     * Each line runs from the midpoint with the previous day through this day's point to the
     * midpoint with the next day, so neighbouring rows join up.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setData supplies a list or when the index is out of range; this
        // also keeps addSegment and yOf from reading outside days.
        if (days == null || position < 0 || position >= days.size()) {
            return;
        }
        Path max_path = new Path();
        Path min_path = new Path();
        addSegment(max_path, true);
        addSegment(min_path, false);
        canvas.drawPath(max_path, maxPaint);
        canvas.drawPath(min_path, minPaint);
    }

    private void addSegment(Path path, boolean max) {
        float mid = getWidth() / 2f;
        float y = yOf(position, max);
        if (position > 0) {
            // The left end sits at x=0 at the average of the previous day's y and this day's y,
            // which is exactly where the previous row's right end stops, so the two rows meet.
            path.moveTo(0, (yOf(position - 1, max) + y) / 2);
            path.lineTo(mid, y);
        } else {
            // The first row has no left neighbour, so its line starts at the row's centre instead
            // of at the edge.
            path.moveTo(mid, y);
        }
        // The last row has no right neighbour, so its line ends at the centre.
        if (position < days.size() - 1) {
            path.lineTo(getWidth(), (y + yOf(position + 1, max)) / 2);
        }
    }

    private float yOf(int index, boolean max) {
        WeatherDaily day = days.get(index);
        int temp;
        try {
            temp = Integer.parseInt(max ? day.getTempMax() : day.getTempMin());
        } catch (NumberFormatException e) {
            // A temperature that does not parse is drawn at minTemp, which is the bottom of the
            // usable band.
            temp = minTemp;
        }
        float pad = 6f;
        // Example: maxTemp 30, minTemp 10, height 212, temp 20 gives 6 + 10 × 200 / 20 = 106.
        // Math.max(1, …) prevents a division by zero when every day has the same temperature.
        return pad + (maxTemp - temp) * (height - 2 * pad) / Math.max(1, maxTemp - minTemp);
    }

}

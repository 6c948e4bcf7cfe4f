package com.valmeria.beautifulweather.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.weather.huilong.love.R;

import compat.ThemeResources;

/**
 * Draws the daily max and min temperature lines; height is kept from onSizeChanged so drawing can
 * work from the view's laid-out height.
 */
public class WeatherDoubleTempView extends View {
    public int height;


    /**
     * The max and min lines get separate paints, each colored from theme resources and drawn as
     * centered 6-pixel strokes rather than fills.
     */
    public WeatherDoubleTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint maxPaint = new Paint();
        Paint minPaint = new Paint();
        Object lock = ThemeResources.lock;
        maxPaint.setColor(ThemeResources.Colors.getColor(context, R.color.max_line));
        maxPaint.setStrokeWidth(6f);
        maxPaint.setTextSize(3f);
        maxPaint.setStyle(Paint.Style.STROKE);
        maxPaint.setTextAlign(Paint.Align.CENTER);
        //设置最低温度线画笔
        minPaint.setColor(ThemeResources.Colors.getColor(context, R.color.min_line));
        minPaint.setStrokeWidth(6f);
        minPaint.setTextSize(3f);
        minPaint.setStyle(Paint.Style.STROKE);
        minPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stays 0 until the first layout pass reports a size.
        height = h;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int midpoint = height / 1;
        Path max_path = new Path();
        throw null;
    }

}

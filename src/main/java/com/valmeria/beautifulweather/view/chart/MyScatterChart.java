/*
 * Swaps in a custom scatter renderer after the base chart sets up its own.
 */
package com.valmeria.beautifulweather.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.ScatterChart;

import app.chart.weather.ScatterHighlightRenderer;

/**
 * 30 天降雨图：散点画成天气图标（WeatherIcons），高亮竖线止于图标上沿。
 */
public class MyScatterChart extends ScatterChart {

    public MyScatterChart(Context context) {
        super(context);
    }

    public MyScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Must follow super.init(), which assigns the default renderer that this line replaces.
        mRenderer = new ScatterHighlightRenderer(this, mAnimator, mViewPortHandler);
    }
}

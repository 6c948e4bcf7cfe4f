package com.valmeria.beautifulweather.rainfall.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.view.CommonTitleBar;
import com.weather.huilong.love.R;

import adapter.RainfallAdapter;

import x3.f_2;

import app.base.BaseActivity;

/**
 * 降水页
 */
public class RainfallActivity extends BaseActivity {

    public TextView messageView;

    public TextView timeView2;
    public TextView timeView3;
    public TextView timeView4;
    public LineChart rainChart;

    public RecyclerView rainList;
    public RainfallAdapter adapter;
    public CommonTitleBar titleBar;
    public FrameLayout feedContainer;


    /**
     * Returns the layout resource for the rainfall screen.
     */
    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_rainfall;
    }

    /**
     * Binds views and configures the list and chart. The adapter starts empty, and the chart shows
     * its no-data text until data is set.
     */
    @Override
    public final void setupViews() {

        titleBar=findViewById(R.id.title_bar);
        messageView = findViewById(R.id.tv_msg);

        feedContainer=findViewById(R.id.feed1);
        timeView2 = findViewById(R.id.tv_time2);
        timeView3 = findViewById(R.id.tv_time3);
        timeView4 = findViewById(R.id.tv_time4);
        rainList = findViewById(R.id.rv_rain);
        // The list needs a layout manager before it can lay out any rows.
        rainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RainfallAdapter();
        rainList.setAdapter(adapter);

        rainChart = findViewById(R.id.rain_chart_view);
        // 图表基础配置
        rainChart.setNoDataText("暂无数据");
        rainChart.getDescription().a = false;
        // Touch, scaling and dragging are all off, so the chart only displays data.
        rainChart.setTouchEnabled(false);
        rainChart.setScaleEnabled(false);
        rainChart.setDragEnabled(false);

        rainChart.getLegend().a = false;

        LineChart lineChart = rainChart;

        float yMultiple = f_2.c(1.0F);
        lineChart.t0 = true;
        // The chart and yMultiple go to a task posted to the chart's message queue, so it runs
        // after this setup returns.
        lineChart.post(new n3.a_2(lineChart, yMultiple));

        // 配置 X 轴
        XAxis xAxis = rainChart.getXAxis();
        xAxis.F = 2;
        xAxis.a = false;

        // 配置左 Y 轴
        YAxis leftAxis = rainChart.getAxisLeft();
        leftAxis.a = false;
        leftAxis.h(-0.01f);
        leftAxis.k(3, true);

        rainChart.getAxisRight().a = false;
    }

    @Override
    public final void bindEvents() {

    }

    @Override
    public final void loadData() {
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.n(this);
        immersionBar.k();
        immersionBar.l(true);
        immersionBar.e();
    }

}

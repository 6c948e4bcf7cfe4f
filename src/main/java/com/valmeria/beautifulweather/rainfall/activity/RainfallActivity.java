/*
 * Shows a minute-by-minute rain forecast, passed in through the launching Intent, as a list and as
 * a smoothed line chart. setupViews looks up the views, attaches a RainAdapter to the list and
 * sets the chart up as a fixed picture with no axes, legend or description. loadData then fills
 * the title bar, message, list, chart and three time labels from the Intent extras. loadData reads
 * fields that setupViews assigns, so setupViews must have run first. onCreate also makes the
 * status bar transparent with dark icons.
 */
package com.valmeria.beautifulweather.rainfall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.bean.RainCapacityBean;
import com.valmeria.beautifulweather.rainfall.adapter.RainAdapter;
import com.valmeria.beautifulweather.view.CommonTitleBar;
import com.weather.huilong.love.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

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
    public RainAdapter adapter;
    public CommonTitleBar titleBar;
    public FrameLayout feedContainer;


    @Override
    public final int getDefaultStatusMode() {
        // Returns the layout resource for this screen.
        return R.layout.activity_rainfall;
    }

    @Override
    public final void setupViews() {

        titleBar=findViewById(R.id.title_bar);
        messageView = findViewById(R.id.tv_msg);

        feedContainer=findViewById(R.id.feed1);
        timeView2 = findViewById(R.id.tv_time2);
        timeView3 = findViewById(R.id.tv_time3);
        timeView4 = findViewById(R.id.tv_time4);
        rainList = findViewById(R.id.rv_rain);
        // A plain LinearLayoutManager gives a vertical list with one row per RainData item.
        rainList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RainAdapter();
        rainList.setAdapter(adapter);

        rainChart = findViewById(R.id.rain_chart_view);
        // 图表基础配置
        rainChart.setNoDataText("暂无数据");
        rainChart.getDescription().setEnabled(false);
        // Touch, scaling and dragging are all off, so the chart never responds to gestures or
        // shows a highlight.
        rainChart.setTouchEnabled(false);
        rainChart.setScaleEnabled(false);
        rainChart.setDragEnabled(false);

        rainChart.getLegend().setEnabled(false);

        // The chart fills its view, with 1 dp left below the line.
        rainChart.setViewPortOffsets(0f, 0f, 0f, Utils.convertDpToPixel(1.0F));

        // 配置 X 轴
        XAxis xAxis = rainChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(false);

        // 配置左 Y 轴
        YAxis leftAxis = rainChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // A minimum just below zero keeps a run of zero values off the very bottom edge of the
        // drawing area.
        leftAxis.setAxisMinimum(-0.01f);
        leftAxis.setLabelCount(3, true);

        rainChart.getAxisRight().setEnabled(false);
    }

    @Override
    public final void bindEvents() {

    }

    /**
     * Shows the minute rain handed over by the city page: extras "location" (title), "data" (a
     * RainCapacityBean) and "max" (the axis top the page used, so both share one scale).
     */
    @Override
    public final void loadData() {
        // The back button is shown and both custom icons are hidden; only the back callback does
        // anything, and it forwards to onBackPressed.
        titleBar.configure(true, getIntent().getStringExtra("location"), false, false,
                new CommonTitleBar.TitleBarListener() {
                    @Override
                    public void onBackClick() {
                        RainfallActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCustomClick() {
                    }

                    @Override
                    public void onSecondaryClick() {
                    }
                });
        // The feed container stays hidden on this screen whether or not data arrives.
        feedContainer.setVisibility(View.GONE);
        RainCapacityBean bean = (RainCapacityBean) getIntent().getSerializableExtra("data");
        // With no bean or an empty list, the message is the only content, and the list, chart and
        // time labels are left unfilled.
        if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
            messageView.setText("暂无降水数据");
            return;
        }
        messageView.setText(bean.getMsg());
        List<RainCapacityBean.RainData> data = bean.getData();
        adapter.setList(data);

        ArrayList<Entry> values = new ArrayList<>();
        // Starts from the page's axis top, or 0.5 when the extra is absent, and only grows: with a
        // max of 0.5 and a peak value of 1.2, the axis top becomes 1.2, so no point is clipped.
        float max = getIntent().getFloatExtra("max", 0.5f);
        for (int i = 0; i < data.size(); i++) {
            float value = Float.parseFloat(data.get(i).getValue());
            // Each entry's x is its list index, and the RainData itself rides along as the entry's
            // data object.
            values.add(new Entry(i, value, data.get(i)));
            max = Math.max(max, value);
        }
        rainChart.getAxisLeft().setAxisMaximum(max);

        // The labels mark the ends of each third of the series: with 120 points, indices 39, 79
        // and 119. A time that does not parse leaves the labels as they are.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat out = new SimpleDateFormat("HH:mm");
        // The max and min keep indices in range for short lists: with 2 points, third is 1, so the
        // labels read indices 0, 1 and 1; with 1 point, all three read index 0.
        int third = Math.max(1, data.size() / 3);
        try {
            timeView2.setText(out.format(in.parse(data.get(third - 1).getTime())));
            timeView3.setText(out.format(in.parse(data.get(Math.min(third * 2, data.size()) - 1).getTime())));
            timeView4.setText(out.format(in.parse(data.get(data.size() - 1).getTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LineDataSet rainDataSet = new LineDataSet(values, "DataSet 1");
        rainDataSet.setDrawIcons(false);
        rainDataSet.setDrawValues(false);
        rainDataSet.setDrawCircles(false);
        rainDataSet.setColor(Color.parseColor("#1B91FF"));
        rainDataSet.setLineWidth(1f);
        rainDataSet.setDrawHighlightIndicators(false);
        // Cubic Bezier mode smooths the line between points instead of drawing straight segments.
        rainDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        rainChart.setData(new LineData(rainDataSet));
        rainChart.invalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and makes the status bar transparent with dark icons.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

}

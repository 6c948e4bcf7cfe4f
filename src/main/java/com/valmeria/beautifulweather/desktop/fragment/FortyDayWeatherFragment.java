/*
 * Shows a 40-day forecast for the city chosen in the hosting MainActivity as a month calendar, a
 * panel for the first forecast day, a temperature line chart and a rain icon strip. initView binds
 * views, installs the calendar adapter and configures both charts while they are still empty.
 * initData and every later unhide call requestData, which resolves the city name and calls
 * getWeather. On a successful HTTP response, getWeather parses the JSON into the shared
 * weatherList and posts message 1 to mHandler, which fills the panel and the charts. The axis
 * formatters and calendar cells read weatherList each time they draw, so they stay blank until
 * data arrives. A separate current-conditions request sets only the wind text.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.google.gson.Gson;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.base.BaseFragment;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.base.net.clients.CommonOkHttpClient;
import com.valmeria.beautifulweather.base.net.listeners.CommonResponseListener;
import com.valmeria.beautifulweather.base.net.requests.RequestParams;
import com.valmeria.beautifulweather.base.net.responses.DisposeDataHandle;
import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.view.chart.MyScatterChart;
import com.valmeria.beautifulweather.view.chart.RainMarkerView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import cn.frank.androidlib.utils.ToastUtil;

import app.ads.FeedAdManager;
import app.chart.weather.AxisLabelRenderer;
import app.chart.weather.WeatherIcons;
import app.chart.weather.WeatherMarker;
import app.util.DisplayHelper;
import app.weather.WeatherViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 40天天气 页面
 */
public class FortyDayWeatherFragment extends BaseFragment {
  private SwipeRefreshLayout refreshLayout;
  private TextView cityTv, rainCountTv, warmCountTv, todayTempTv, todayDateTv, todayWindTv, todayHumidityTv, todayRainTv;
  private TextView dateTv;
  private TextView todayWeatherDescTv;
  private ImageView todayWeatherIv, todayAqiIv, lastMonthIv, nextMothIv;
  private MonthCalendar calendarView;
  private LineChart tempLineChart;
  private MyScatterChart rainChart;
  private String cityStr;
  private String sLocation;
  /**
   * Shared by the network callback, the handler, both axis formatters and the calendar adapter.
   * Each successful response replaces the whole list, and a failed response keeps the old one.
   */
  private List<FortyWeatherBean.WeatherDataBean> weatherList;
  private FortyWeatherBean.WeatherDataBean todayWeather;
  /**
   * Recomputed from zero by every setTempChartData call and shown as the two summary texts.
   */
  private int rainCount, warmCount;
  /**
   * Pixel cap on a calendar cell's description width. It stays 0 until initData runs.
   */
  private int maxCellWidth;
  private ProgressBar progressBar;
  String TAG = "FortyDayWeatherFragment";
  /**
   * Receives message 1 from getWeather and updates the views in a fixed order: hide the spinner,
   * take the first forecast day, move the calendar, fill the panel, then rebuild both charts.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Message 1 is sent only after weatherList has been set to a non-empty list, so index 0
      // exists here. A fragment no longer attached by then shows nothing.
      if (msg.what == 1 && isAdded()) {
        progressBar.setVisibility(View.GONE);
        //默认选中一个
        todayWeather = weatherList.get(0);
        // The date string is ISO year-month-day, the form LocalDate.parse reads in the formatters,
        // so the calendar moves to the month that holds the first forecast day.
        calendarView.jumpDate(todayWeather.getDate());
        setTodayWeather(todayWeather);
        setTempChartData();
      }
    }
  };
  private FrameLayout feed2;
  private FeedAdManager mAdFeedManager;

  /**
   * The argument bundle is empty, and nothing in this class reads arguments.
   */
  public static FortyDayWeatherFragment newInstance() {
    Bundle args = new Bundle();
    FortyDayWeatherFragment fragment = new FortyDayWeatherFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_fortyday_weather;
  }

  @Override
  public void initView(View view) {
    refreshLayout = view.findViewById(R.id.swipe_layout);
    cityTv = view.findViewById(R.id.city_tv);
    dateTv = view.findViewById(R.id.date_tv);
    lastMonthIv = view.findViewById(R.id.last_month_iv);
    nextMothIv = view.findViewById(R.id.next_month_iv);
    calendarView = view.findViewById(R.id.calendar_view);
    todayWeatherIv = view.findViewById(R.id.today_weather_iv);
    todayWeatherDescTv = view.findViewById(R.id.today_weather_tv);
    todayTempTv = view.findViewById(R.id.today_temp_tv);
    todayDateTv = view.findViewById(R.id.today_date_tv);
    todayAqiIv = view.findViewById(R.id.air_quality_iv);
    todayWindTv = view.findViewById(R.id.today_wind_tv);
    todayHumidityTv = view.findViewById(R.id.today_humidity_tv);
    todayRainTv = view.findViewById(R.id.today_rain_tv);
    tempLineChart = view.findViewById(R.id.temp_chart_view);
    rainChart = view.findViewById(R.id.rain_chart_view);
    rainCountTv = view.findViewById(R.id.rain_count_tv);
    warmCountTv = view.findViewById(R.id.warm_count_tv);
    progressBar = view.findViewById(R.id.progressBar);
    feed2 = view.findViewById(R.id.feed2);
    view.findViewById(R.id.ll_today_weather).setVisibility(View.VISIBLE);
    view.findViewById(R.id.ll_today_detail).setVisibility(View.VISIBLE);
    view.findViewById(R.id.tv_calendar_loading).setVisibility(View.GONE);
    view.findViewById(R.id.rv_30day_grid).setVisibility(View.GONE);
    view.findViewById(R.id.temp_summary_tv).setVisibility(View.GONE);
    view.findViewById(R.id.rain_summary_tv).setVisibility(View.GONE);

    if (WeatherApplication.getInstance().checkAdEligibility()) {
      feed2.setVisibility(View.VISIBLE);
      feed2.setVisibility(View.GONE);
    } else {
      feed2.setVisibility(View.GONE);
    }
    //去下拉刷新
    refreshLayout.setEnabled(false);
    // The adapter is an inner class, so each bind reads this fragment's current weatherList and
    // maxCellWidth.
    WeatherAdapter weatherAdapter = new WeatherAdapter();
    calendarView.setCalendarAdapter(weatherAdapter);
    initTempChart();
    initRainChart();
  }

  /**
   * Builds a feed ad manager with empty callbacks and loads one ad into feed2. The width is in dp:
   * screen pixels converted to dp, minus 24.
   */
  private void initCSJAD() {
    int screenWidthDp = (int) DensityUtil.px2dp(DisplayHelper.getScreenWidth(mContext));
    // A 360 dp wide screen gives an ad width of 336.
    int adWidth = screenWidthDp - 24;
    mAdFeedManager = new FeedAdManager((Activity) mContext, new TTAdNative.FeedAdListener() {
      @Override
      public void onError(int code, String message) {

      }

      @Override
      public void onFeedAdLoad(List<TTFeedAd> list) {

      }
    }, new MediationExpressRenderListener() {
      @Override
      public void onAdShow() {

      }

      @Override
      public void onAdClick() {

      }

      @Override
      public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

      }

      @Override
      public void onRenderFail(View view, String msg, int code) {

      }
    });
    mAdFeedManager.loadAd(feed2, adWidth, adWidth / 600 * 300);
  }


  /**
   * Configures the temperature line chart on a fixed x range of 0 to 39, one slot per forecast
   * day. Scaling is off but dragging is on, so after the 2x zoom applied in setTempChartData the
   * user pans to see the rest.
   */
  private void initTempChart() {
    tempLineChart.setNoDataText("暂无数据");
    tempLineChart.getDescription().setEnabled(false);
    tempLineChart.setTouchEnabled(true);
    tempLineChart.setScaleEnabled(false);
    tempLineChart.setDragEnabled(true);
    tempLineChart.setDrawGridBackground(false);
    tempLineChart.setBackgroundColor(Color.TRANSPARENT);
    // The same renderer type is used on the rain chart, so both charts draw their x labels the
    // same way. It maps through the left axis transformer.
    AxisLabelRenderer myXAxisRenderer = new AxisLabelRenderer(tempLineChart.getViewPortHandler(), tempLineChart.getXAxis(), tempLineChart.getTransformer(YAxis.AxisDependency.LEFT));
    tempLineChart.setXAxisRenderer(myXAxisRenderer);
    WeatherMarker marker = new WeatherMarker(getContext());
    marker.setChartView(tempLineChart);
    tempLineChart.setMarker(marker);
    tempLineChart.getLegend().setEnabled(false);
    XAxis xAxis = tempLineChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawAxisLine(false);
    xAxis.setTextSize(11f);
    xAxis.setTextColor(getResources().getColor(R.color.chart_text_color));
    xAxis.setAxisLineColor(getResources().getColor(R.color.chart_axis_color));
    xAxis.setAxisLineWidth(0.5f);
    xAxis.setGridColor(getResources().getColor(R.color.chart_grid_color));
    xAxis.setGridLineWidth(0.5f);
    xAxis.setDrawGridLines(true);
    xAxis.enableGridDashedLine(10f, 5f, 0f);
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        if (weatherList == null) return "";
        int index = (int) value;
        if (index >= 0 && index < weatherList.size()) {
          LocalDate date = LocalDate.parse(weatherList.get(index).getDate());
          // Month and day come out without zero padding, so day 9 of month 3 becomes "3/9".
          return date.getMonthOfYear() + "/" + date.getDayOfMonth();
        }
        return "";
      }
    });
    // Granularity 1 with 40 labels over 0 to 39 gives each of 40 days its own label. Entries with
    // an index above 39 would fall outside this range.
    xAxis.setGranularity(1f);
    xAxis.setLabelCount(40);
    xAxis.setAxisMinimum(0f);
    xAxis.setAxisMaximum(39f);
    YAxis leftAxis = tempLineChart.getAxisLeft();
    YAxis rightAxis = tempLineChart.getAxisRight();
    rightAxis.setEnabled(false);
    leftAxis.setTextSize(11f);
    leftAxis.setTextColor(getResources().getColor(R.color.chart_text_color));
    leftAxis.setAxisLineColor(getResources().getColor(R.color.chart_axis_color));
    leftAxis.setAxisLineWidth(0.5f);
    leftAxis.setGridColor(getResources().getColor(R.color.chart_grid_color));
    leftAxis.setGridLineWidth(0.5f);
    leftAxis.setDrawGridLines(true);
    leftAxis.enableGridDashedLine(10f, 5f, 0f);
    leftAxis.setDrawZeroLine(false);
    leftAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return (int) value + "°";
      }
    });
  }

  /**
   * Configures the rain scatter chart with the same 0 to 39 day range as the temperature chart.
   * Both y axes are hidden and the minimum is pinned at 0 because every rain point is placed at y
   * 0.
   */
  private void initRainChart() {
    rainChart.setNoDataText("暂无数据");
    rainChart.getDescription().setEnabled(false);
    rainChart.setTouchEnabled(true);
    rainChart.setScaleEnabled(false);
    rainChart.setDragEnabled(true);
    AxisLabelRenderer myXAxisRenderer = new AxisLabelRenderer(rainChart.getViewPortHandler(), rainChart.getXAxis(), rainChart.getTransformer(YAxis.AxisDependency.LEFT));
    rainChart.setXAxisRenderer(myXAxisRenderer);
    // The rain marker reuses the temperature marker's layout.
    RainMarkerView marker = new RainMarkerView(getContext(), R.layout.layout_temp_marker);
    marker.setChartView(rainChart);
    rainChart.setMarker(marker);
    rainChart.getLegend().setEnabled(false);
    XAxis xAxis = rainChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawAxisLine(false);
    xAxis.setTextSize(12f);
    xAxis.setTextColor(Color.parseColor("#999999"));
    xAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
    xAxis.setAxisLineWidth(0.5f);
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        if (weatherList == null) return "";
        int index = (int) value;
        if (index < 0 || index >= weatherList.size()) return "";
        LocalDate date = LocalDate.parse(weatherList.get(index).getDate());
        return date.getMonthOfYear() + "/" + date.getDayOfMonth();
      }
    });
    xAxis.setGranularity(1f);
    xAxis.setLabelCount(40);
    xAxis.setAxisMinimum(0f);
    xAxis.setAxisMaximum(39f);

    YAxis leftAxis = rainChart.getAxisLeft();
    YAxis rightAxis = rainChart.getAxisRight();
    leftAxis.setEnabled(false);
    leftAxis.setAxisMinimum(0f);
    rightAxis.setEnabled(false);
  }

  /**
   * One pass over weatherList builds the temperature points, the rain points and both counters.
   * The first call creates each chart's dataset; later calls only replace the values of dataset 0,
   * so styles set at creation persist. Each entry carries its day's bean as entry data.
   */
  private void setTempChartData() {
    ArrayList<Entry> lineEntries = new ArrayList<>();
    ArrayList<Entry> rainEntries = new ArrayList<>();
    // Resetting here keeps the counts from adding up when onHiddenChanged triggers a reload.
    rainCount = 0;
    warmCount = 0;
    if (weatherList != null) {
      for (int i = 0; i < weatherList.size(); i++) {
        FortyWeatherBean.WeatherDataBean weatherDataBean = weatherList.get(i);
        // Precondition: tem1 must be a numeric string, since Float.valueOf throws on anything else
        // and aborts the whole update.
        lineEntries.add(new Entry(i, Float.valueOf(weatherDataBean.getTem1()), weatherDataBean));
        // Only the codes "yu" and "lei" count as rain days; "xue" and the rest do not. A null code
        // would throw here.
        if (weatherDataBean.getWea_img().equals("yu") || weatherDataBean.getWea_img().equals("lei")) {
          rainCount++;
        }
        // Counts days strictly warmer than the day before. The tem1 sequence 10, 12, 12, 11, 14
        // gives 2 (12 over 10 and 14 over 11). Day 0 has nothing to compare with.
        if (i > 0) {
          FortyWeatherBean.WeatherDataBean lastWeatherDataBean = weatherList.get(i - 1);
          if (Float.valueOf(weatherDataBean.getTem1()) > Float.valueOf(lastWeatherDataBean.getTem1())) {
            warmCount++;
          }
        }
        // Every day gets a rain point at the baseline, not only rainy days.
        rainEntries.add(new Entry(i, 0, weatherDataBean));
      }
    }
    warmCountTv.setText(warmCount + "天升温");
    rainCountTv.setText(rainCount + "天有雨");
    // The refresh path applies no zoom, so the user's current viewport and the zoom from creation
    // stay as they are.
    if (tempLineChart.getData() != null && tempLineChart.getData().getDataSetCount() > 0) {
      LineDataSet lineDataSet = (LineDataSet) tempLineChart.getData().getDataSetByIndex(0);
      lineDataSet.setValues(lineEntries);
      lineDataSet.setLineWidth(2.5f);
      lineDataSet.setDrawFilled(true);
      lineDataSet.setFillAlpha(100);
      lineDataSet.setDrawCircles(true);
      lineDataSet.setCircleRadius(4f);
      lineDataSet.notifyDataSetChanged();
      tempLineChart.getData().notifyDataChanged();
      tempLineChart.notifyDataSetChanged();
      tempLineChart.postInvalidate();
    } else {
      LineDataSet lineDataSet = new LineDataSet(lineEntries, "DataSet 1");
      lineDataSet.setDrawIcons(false);
      lineDataSet.setDrawValues(false);
      int lineColor = getResources().getColor(R.color.temp_line_color);
      lineDataSet.setColor(lineColor);
      lineDataSet.setLineWidth(2.5f);
      int gradientStartColor = getResources().getColor(R.color.temp_line_gradient_start);
      getResources().getColor(R.color.temp_line_gradient_end);
      lineDataSet.setFillColor(gradientStartColor);
      lineDataSet.setFillAlpha(100);
      lineDataSet.setDrawFilled(true);
      lineDataSet.setDrawCircles(true);
      lineDataSet.setCircleColor(lineColor);
      lineDataSet.setCircleRadius(4f);
      lineDataSet.setCircleHoleRadius(2f);
      lineDataSet.setCircleHoleColor(Color.WHITE);
      lineDataSet.setDrawCircleHole(true);
      lineDataSet.setCircleColor(lineColor);
      lineDataSet.setValueTextSize(10f);
      lineDataSet.setValueTextColor(getResources().getColor(R.color.text_primary_dark));
      lineDataSet.setHighLightColor(getResources().getColor(R.color.temp_highlight_color));
      lineDataSet.setHighlightLineWidth(2f);
      lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
      // Cubic Bézier mode draws a smoothed curve through the daily points rather than straight
      // segments.
      lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
      lineDataSet.setDrawHorizontalHighlightIndicator(false);
      lineDataSet.setDrawVerticalHighlightIndicator(true);
      ArrayList<ILineDataSet> dataSets = new ArrayList<>();
      dataSets.add(lineDataSet);
      LineData data = new LineData(dataSets);
      tempLineChart.setData(data);
      // Doubles the horizontal scale once, on creation only, so roughly half the 40 days fit on
      // screen and repeated loads do not compound the zoom.
      tempLineChart.zoom(2, 0, 0, 0);
    }
    //rain
    if (rainChart.getData() != null && rainChart.getData().getDataSetCount() > 0) {
      ScatterDataSet rainDataSet = (ScatterDataSet) rainChart.getData().getDataSetByIndex(0);
      rainDataSet.setValues(rainEntries);
      rainDataSet.notifyDataSetChanged();
      rainChart.getData().notifyDataChanged();
      rainChart.notifyDataSetChanged();
      rainChart.postInvalidate();
    } else {
      // Both bitmaps are decoded once, when the dataset is first created, and passed to the shape
      // renderer.
      Bitmap rainDay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rain_n);
      Bitmap rainNight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rain_s);
      ScatterDataSet rainDataSet = new ScatterDataSet(rainEntries, "DS 2");
      rainDataSet.setDrawValues(false);
      rainDataSet.setScatterShapeSize(8f);
      rainDataSet.setShapeRenderer(new WeatherIcons(rainDay, rainNight));
      rainDataSet.setHighLightColor(Color.parseColor("#1B91FF"));
      rainDataSet.setHighlightLineWidth(1f);
      rainDataSet.setDrawHorizontalHighlightIndicator(false);
      ArrayList<IScatterDataSet> scatterDataSets = new ArrayList<>();
      scatterDataSets.add(rainDataSet);
      ScatterData scatterData = new ScatterData(scatterDataSets);
      rainChart.setData(scatterData);
      rainChart.zoom(2, 0, 0, 0);
    }
  }

  @Override
  public void initListener() {
    lastMonthIv.setOnClickListener(v -> calendarView.toLastPager());
    nextMothIv.setOnClickListener(v -> calendarView.toNextPager());
    calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
      @Override
      public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
        dateTv.setText(year + "年" + month + "月");
      }
    });
  }

  @Override
  public void initData() {
    int screenWidth = DisplayHelper.getScreenWidth(getContext());
    int cellWidth = screenWidth / 7;
    maxCellWidth = cellWidth - WeatherViewUtils.dpToPx(getContext(), 6);
    requestData();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      requestData();
    }
  }

  private void requestData() {
    // Precondition: the host activity must be a MainActivity, or these casts throw.
    cityStr = ((MainActivity) getActivity()).getSelectedCityName();
    sLocation = ((MainActivity) getActivity()).getSelectedCityId();
    Log.d(TAG, "requestData cityStr  " + cityStr);
    // An empty city name falls back to 北京市, so getWeather always has a non-empty name.
    if (TextUtils.isEmpty(cityStr)) {
      cityStr = "北京市";
    }
    cityTv.setText(cityStr);
    getWeather();
  }

  /**
   * Sends the stored location id to a geocode endpoint and only logs the response. sLocation is
   * set by requestData, so this depends on requestData having run first.
   */
  private void getGeocode() {
    RequestParams requestParams = new RequestParams();
    requestParams.setUrl("http://apia.yikeapi.com/geocode");
    requestParams.addParams("output", "json");
    requestParams.addParams("appid", "YOUR_APP_ID");//app ID
    requestParams.addParams("appsecret", "YOUR_APP_SECRET");//app 密钥
    requestParams.addParams("location", sLocation);

    CommonOkHttpClient.getInstance().get(requestParams, new DisposeDataHandle(FortyWeatherBean.class, new CommonResponseListener() {
      @Override
      public void onSuccess(Object responseObj, String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
          Log.d(TAG, "getGeocode result  " + dataStr);
        }
      }

      @Override
      public void onFailure(Object failure) {
        System.out.println(failure);
      }
    }));
  }

  /**
   * 获取天气数据。
   */
  private void getWeather() {
    // Strips one trailing 市 so the city parameter goes out without it: 北京市 becomes 北京, and names
    // without the suffix pass unchanged.
    String lastTwoChars;
    // 去掉末尾的"市"
    if (cityStr.endsWith("市")) {
      lastTwoChars = cityStr.substring(0, cityStr.length() - 1);
    } else {
      lastTwoChars = cityStr;
    }
    RequestParams requestParams = new RequestParams();
    requestParams.setUrl("https://v1.yiketianqi.com/api");
    requestParams.addParams("unescape", 1);
    requestParams.addParams("version", "v31");//版本
    requestParams.addParams("appid", "YOUR_APP_ID");//app ID
    requestParams.addParams("appsecret", "YOUR_APP_SECRET");//app 密钥
    requestParams.addParams("city", lastTwoChars);
    CommonOkHttpClient.getInstance().get(requestParams, new DisposeDataHandle(FortyWeatherBean.class, new CommonResponseListener() {
      @Override
      public void onSuccess(Object responseObj, String dataStr) {
        Log.d(TAG, "https://v1.yiketianqi.com/apirequestData getWeather  " + dataStr);
        if (!TextUtils.isEmpty(dataStr)) {
          Gson gson = new Gson();
          FortyWeatherBean weatherBean = gson.fromJson(dataStr, FortyWeatherBean.class);
          weatherList = weatherBean.getData();
          if (weatherList != null && weatherList.size() > 0) {
            // Message 1 reaches mHandler after 200 ms, and it reads whatever weatherList holds at
            // that moment.
            mHandler.sendEmptyMessageDelayed(1, 200);
          }
        }
      }

      @Override
      public void onFailure(Object failure) {
        System.out.println(failure);
        progressBar.setVisibility(View.GONE);
        ToastUtil.showMidleToast("天气数据加载失败，请稍后重试");
      }
    }));
    // Runs in parallel with the forecast request, with no ordering between the two. It uses the
    // fixed ConstansData.NOW_LOCATION, not the selected city, and posts to the UI thread to set
    // only the wind text with a "km" suffix.
    QWeather.getWeatherNow(requireContext(), ConstansData.NOW_LOCATION, Lang.ZH_HANS, Unit.METRIC,
            new QWeather.OnResultWeatherNowListener() {
              @Override
              public void onSuccess(WeatherNowBean weatherNowBean) {
                // A fragment detached by the time the result returns shows nothing.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> todayWindTv.setText(weatherNowBean.getNow().getWindSpeed() + "km"));

              }

              @Override
              public void onError(Throwable throwable) {
              }
            });
  }

  /**
   * Maps the forecast's wea_img code to a drawable, and any unlisted code gets the fallback icon.
   * The code must be non-null, because a switch on a null String throws.
   */
  private int getWeatherIcon(String weatherCode) {
    switch (weatherCode) {
      case "wu":
        return R.drawable.icon_weather_wu;
      case "yu": // 雨
        return R.drawable.icon_weather_yu;
      case "lei": // 雷
        return R.drawable.icon_weather_lei;
      case "xue": // 雪
        return R.drawable.icon_weather_xue;
      case "yin": // 阴
        return R.drawable.icon_weather_yin;
      case "yun": // 云
        return R.drawable.icon_weather_yun;
      case "qing": // 晴
        return R.drawable.icon_weather_qing;
      case "shachen":
        return R.drawable.icon_weather_sha;
      case "bingbao": // 冰雹
        return R.drawable.icon_weather_bing;
      default:
        return R.mipmap.icon_999d;
    }
  }

  /**
   * Maps the six air-quality level names to air_l1 through air_l6. Unknown names fall back to
   * air_l1, the same icon as 优. The name must be non-null.
   */
  private int getAqiIcon(String aqiCode) {
    switch (aqiCode) {
      case "优":
        return R.drawable.air_l1;
      case "良":
        return R.drawable.air_l2;
      case "轻度污染":
        return R.drawable.air_l3;
      case "中度污染":
        return R.drawable.air_l4;
      case "重度污染":
        return R.drawable.air_l5;
      case "严重污染":
        return R.drawable.air_l6;
      default:
        return R.drawable.air_l1;
    }
  }

  /**
   * A null bean leaves the panel's previous contents in place. The range reads tem1~tem2, the
   * reverse order of the calendar cells.
   */
  private void setTodayWeather(FortyWeatherBean.WeatherDataBean weatherData) {
    if (weatherData != null) {
      todayWeatherIv.setImageResource(getWeatherIcon(weatherData.getWea_img()));
      todayWeatherDescTv.setText(weatherData.getWea());
      todayTempTv.setText(weatherData.getTem1() + "~" + weatherData.getTem2() + "℃");
      // Splitting the ISO date on "-" gives year, month and day parts; the month and day strings
      // are shown as-is, zero padding included. A date with fewer than three parts would throw.
      String[] split = weatherData.getDate().split("-");
      todayDateTv.setText("今天 " + split[1] + "月" + split[2] + "日");
      todayAqiIv.setImageResource(getAqiIcon(weatherData.getAir_level()));
      todayHumidityTv.setText(weatherData.getHumidity());
      todayRainTv.setText(weatherData.getRain_day());
    }
  }

  /**
   * One calendar cell layout serves today, current-month and adjacent-month dates. All three binds
   * share setGeneralViews, and only the today cell also gets the selection background.
   */
  class WeatherAdapter extends CalendarAdapter {

    @Override
    public View getCalendarItemView(Context context) {
      return LayoutInflater.from(context).inflate(R.layout.item_40day_weather, null);
    }

    @Override
    public void onBindToadyView(View todayView, LocalDate localDate, List<LocalDate> list) {
      setGeneralViews(todayView, localDate);
      View temperatureLayout = todayView.findViewById(R.id.day_temperature_ll);
      temperatureLayout.setBackgroundResource(R.drawable.bg_40day_calendar_select);
    }

    @Override
    public void onBindCurrentMonthOrWeekView(View currentMonthView, LocalDate localDate, List<LocalDate> list) {
      setGeneralViews(currentMonthView, localDate);
    }

    @Override
    public void onBindLastOrNextMonthView(View lastOrNextMonthView, LocalDate localDate, List<LocalDate> list) {
      setGeneralViews(lastOrNextMonthView, localDate);
    }

    /**
     * The day label goes to the first non-empty value in this order: lunar holiday, solar term,
     * solar holiday; otherwise it shows the day number. Any label other than the number shrinks to
     * 11 sp.
     */
    private void setGeneralViews(View view, LocalDate localDate) {
      TextView dayTv = view.findViewById(R.id.day_tv);
      // Resetting to 15 sp first means each bind starts from the default size whatever an earlier
      // bind of the same view set.
      dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
      String dayText;
      if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
        dayText = calendarDate.lunarHoliday;
        dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
        dayText = calendarDate.solarTerm;
        dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
        dayText = calendarDate.solarHoliday;
        dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      } else {
        dayText = String.valueOf(localDate.getDayOfMonth());
      }
      dayTv.setText(dayText);

      ImageView weatherIv = view.findViewById(R.id.weather_iv);
      TextView temperatureTv = view.findViewById(R.id.high_temp_tv);
      TextView weatherDescTv = view.findViewById(R.id.weather_tv);
      // Caps the description at maxCellWidth so long weather text stays inside the cell.
      weatherDescTv.setMaxWidth(maxCellWidth);

      // Both bounds are midnight values in milliseconds, which makes the window [today, today + 40
      // days) and covers 40 calendar days.
      long currentDate = LocalDate.now().toDate().getTime();
      long forecastEndDate = LocalDate.now().plusDays(40).toDate().getTime();

      if (localDate.toDate().getTime() >= currentDate && localDate.toDate().getTime() < forecastEndDate) {
        weatherIv.setVisibility(View.VISIBLE);
        // Before data arrives, an in-window cell returns here with the icon visible and its texts
        // untouched.
        if (weatherList == null) return;
        for (FortyWeatherBean.WeatherDataBean weather : weatherList) {
          // Linear search matching the cell date's ISO string against each bean's date, at most
          // one comparison per forecast day.
          if (weather.getDate().equals(localDate.toString())) {
            temperatureTv.setText(weather.getTem2() + "°-" + weather.getTem1() + "°");
            weatherIv.setImageResource(getWeatherIcon(weather.getWea_img()));
            // For codes "wu", "yun", "yin" and "qing" the description is made invisible; other
            // codes such as rain show their wea text. INVISIBLE keeps the space, so cell heights
            // stay aligned.
            if (weather.getWea_img().equals("wu") || weather.getWea_img().equals("yun") || weather.getWea_img().equals("yin") || weather.getWea_img().equals("qing")) {
              weatherDescTv.setVisibility(View.INVISIBLE);
            } else {
              weatherDescTv.setVisibility(View.VISIBLE);
              weatherDescTv.setText(weather.getWea());
            }
            break;
          }
        }
      } else {
        // Dates outside the forecast window keep their layout space but show no icon, temperature
        // or description.
        weatherIv.setVisibility(View.INVISIBLE);
        temperatureTv.setText("");
        weatherDescTv.setVisibility(View.INVISIBLE);
      }
    }
  }
}

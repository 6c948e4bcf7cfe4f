/*
 * Shows a scrolling forecast screen for the city picked in MainActivity: a seven-column day grid,
 * a high/low temperature line chart, a rain icon chart and text summaries. requestData reads the
 * city name and location id from the activity and starts a QWeather 30-day request that is handed
 * a ForecastCallback, or posts onDataLoadFailed when there is no id. The forecast list is shared
 * through the weatherData field; when DataHandler gets message 1 on the main thread it feeds that
 * list to FortyDayAdapter and then to setForecastWeatherData, which builds or updates both charts
 * and the counts. initRootView must run before any data arrives, because the handler and chart
 * code use the views it looks up without null checks.
 */
package app.forty;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.valmeria.beautifulweather.bean.FortyWeatherBean;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.view.chart.MyScatterChart;
import com.necer.calendar.MonthCalendar;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.weather.huilong.love.R;

import app.base.BaseFragment;
import app.ads.FeedAdManager;
import app.ads2.AdDisplayController;
import app.chart.weather.AxisLabelRenderer;
import app.chart.weather.DateWeatherMarker;
import app.chart.weather.WeatherIcons;
import app.chart.weather.WeatherMarker;
import app.service.AdServiceLocator;
import app.util.DisplayHelper;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FortyDayWeatherFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Both are read again from MainActivity on every requestData call; locationId decides whether
     * a request is made, while city is only shown and logged.
     */
    public String city, locationId;
    public MonthCalendar calendar;
    public TextView dateText;
    public ImageView lastMonthButton, nextMonthButton;
    public SwipeRefreshLayout swipeRefresh;
    public LineChart tempChart;
    public MyScatterChart rainChart;
    public TextView tempSummaryText, rainSummaryText;

    /**
     * Built on the main Looper, so anything posted or sent to it runs on the UI thread.
     */
    public DataHandler handler = new DataHandler();
    public TextView loadingView;
    public RecyclerView dayGrid;
    public FortyDayAdapter adapter;

    /**
     * Written outside this class's shown methods and read by DataHandler and
     * setForecastWeatherData; showEmptyState resets it to null.
     */
    public List<FortyWeatherBean.WeatherDataBean> weatherData;
    public String TAG = "FortyDayWeatherFragment";
    /**
     * Recounted from zero on each setForecastWeatherData call, so they always describe the current
     * weatherData only.
     */
    public int rainDays, warmDays;

    public TextView rainCountText, warmCountText;

    public TextView cityText;

    public FrameLayout adContainer;
    public FeedAdManager adManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fortyday_weather;

    }

    /**
     * The first load calls requestData(false), so the pull-to-refresh spinner is not shown for it.
     */
    @Override
    public void loadData() {
        requestData(false);
    }

    /**
     * isNew only controls the spinner: true for a pull-to-refresh, false for loads started in
     * code.
     */
    public final void requestData(boolean isNew) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(isNew);
        }

        city = ((MainActivity) getActivity()).getSelectedCityName();
        locationId = ((MainActivity) getActivity()).getSelectedCityId();

        // The label falls back to "北京" when the name is empty or contains "?", and drops a
        // trailing "市", so "上海市" is shown as "上海".
        if (cityText != null) {
            String displayCity = city;
            if (TextUtils.isEmpty(displayCity) || displayCity.contains("?")) {
                displayCity = "北京";
            } else if (displayCity.endsWith("市")) {
                displayCity = displayCity.substring(0, displayCity.length() - 1);
            }
            cityText.setText(displayCity);
        }

        Log.d(TAG, "requestData cityStr  " + city);

        // This runs after the label is set, so the "???" placeholder only reaches the log and
        // later readers of city, never cityText.
        if (TextUtils.isEmpty(city)) city = "???";

        String target = locationId;
        // With no location id no request is sent; the failure is posted to the handler so it runs
        // on the main thread after this call returns.
        if (TextUtils.isEmpty(target)) {
            handler.post(() -> onDataLoadFailed(this));
        } else {
            // The request asks for Simplified Chinese text and metric units; the result goes to
            // ForecastCallback, which holds this fragment.
            QWeather.instance.weather30d(new WeatherParameter(target).lang(Lang.ZH_HANS).unit(Unit.METRIC), new ForecastCallback(this));
        }
    }

    /**
     * Static and given the fragment explicitly, so it can be posted as a lambda; it stops the
     * spinner and shows the error text as a toast through AdServiceLocator.
     */
    public static void onDataLoadFailed(FortyDayWeatherFragment fragment) {
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        String errorMsg = "天气数据加载失败，请稍后重试";
        if (!TextUtils.isEmpty(errorMsg)) {
            AdServiceLocator.showToast(errorMsg);
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or "" when every argument is
     * empty or none are given.
     */
    public final String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Removes "℃" and "°" and whitespace before parsing, so "25℃" gives 25 and "-3°" gives -3;
     * empty or non-integer text such as "25.5" gives 0, which then counts in the chart and in the
     * min/max range.
     */
    public final int parseTemperature(String temp) {
        if (TextUtils.isEmpty(temp)) return 0;
        String value = temp.replace("℃", "").replace("°", "").trim();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * A pull-to-refresh reloads with the spinner kept on until the data or the failure arrives.
     */
    @Override
    public void initViews() {
        swipeRefresh.setOnRefreshListener(() -> requestData(true));
    }

    /**
     * Clears the stored list as well as the charts, so later code that checks weatherData sees no
     * data.
     */
    public final void showEmptyState() {
        weatherData = null;

        warmCountText.setText("暂无趋势数据");
        rainCountText.setText("暂无降雨数据");

        tempChart.clear();
        rainChart.clear();
    }

    /**
     * Looks up every view used later and sets up the ad slot, the day grid and both charts before
     * any forecast is loaded.
     */
    @Override
    public void initRootView(View rootView) {
        swipeRefresh = rootView.findViewById(R.id.swipe_layout);
        NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
        dateText = rootView.findViewById(R.id.date_tv);

        lastMonthButton = rootView.findViewById(R.id.last_month_iv);
        nextMonthButton = rootView.findViewById(R.id.next_month_iv);
        calendar = rootView.findViewById(R.id.calendar_view);
        dayGrid = rootView.findViewById(R.id.rv_30day_grid);
        loadingView = rootView.findViewById(R.id.tv_calendar_loading);
        tempChart = rootView.findViewById(R.id.temp_chart_view);
        rainChart = rootView.findViewById(R.id.rain_chart_view);

        rainCountText = rootView.findViewById(R.id.rain_count_tv);
        warmCountText = rootView.findViewById(R.id.warm_count_tv);
        cityText = rootView.findViewById(R.id.city_tv);
        tempSummaryText = rootView.findViewById(R.id.temp_summary_tv);
        rainSummaryText = rootView.findViewById(R.id.rain_summary_tv);

        // Shows the current year and month until forecast data replaces it with a start date.
        LocalDate today = new LocalDate();
        dateText.setText(String.format(Locale.CHINA, "%d年%d月", today.getYear(), today.getMonthOfYear()));

        adContainer = rootView.findViewById(R.id.feed2);
        // The container is hidden on both branches, so the ad slot starts out invisible whether or
        // not an ad is requested.
        if (AdDisplayController.canShowAdCreative(context)) {
            adContainer.setVisibility(View.GONE);
            // Ad width in dp: screen width minus 24dp of margins
            int adWidth = (int) (DisplayHelper.getScreenWidth(context) / Resources.getSystem().getDisplayMetrics().density) - 24;
            adManager = new FeedAdManager((Activity) context, new EmptyFeedAdListener(), new EmptyRenderListener());
            // The height is half the width; on a 1080px screen at density 3 the width is 360 - 24
            // = 336dp and the height 168dp.
            adManager.loadAd(adContainer, adWidth, adWidth * 300 / 600);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        swipeRefresh.setEnabled(true);
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.forty_day_link),
                ContextCompat.getColor(requireContext(), R.color.forty_day_sky_start)
        );

        // The month calendar and its arrows are hidden; the day grid below takes their place.
        if (calendar != null) {
            calendar.setVisibility(View.GONE);
        }
        if (lastMonthButton != null) {
            lastMonthButton.setVisibility(View.GONE);
        }
        if (nextMonthButton != null) {
            nextMonthButton.setVisibility(View.GONE);
        }

        if (dayGrid != null) {
            // Seven columns give one row per week, which the leading empty cells from
            // FortyDayAdapter.setItems line up by weekday.
            dayGrid.setLayoutManager(new GridLayoutManager(requireContext(), 7));
            adapter = new FortyDayAdapter();
            dayGrid.setAdapter(adapter);
            // Lets the outer NestedScrollView do all scrolling, so the grid scrolls with the page.
            dayGrid.setNestedScrollingEnabled(false);
        }

        tempChart.setNoDataText("暂无趋势数据");
        tempChart.getDescription().setEnabled(false);
        tempChart.setTouchEnabled(true);
        // Pinch zoom is off, but dragging is on so the chart can be panned after
        // setForecastWeatherData zooms it in.
        tempChart.setScaleEnabled(false);
        tempChart.setDragEnabled(true);
        tempChart.setDrawGridBackground(false);
        tempChart.setBackgroundColor(Color.TRANSPARENT);

        // Both charts use AxisLabelRenderer for their x labels, built from the chart's own
        // viewport, axis and left-axis transformer.
        tempChart.setXAxisRenderer(new AxisLabelRenderer(tempChart.getViewPortHandler(), tempChart.getXAxis(), tempChart.getTransformer(YAxis.AxisDependency.LEFT)));

        // The marker is linked to the chart so it can be drawn when a point is highlighted.
        MarkerView dateWeatherMarker = new DateWeatherMarker(getContext());
        dateWeatherMarker.setChartView(tempChart);
        tempChart.setMarker(dateWeatherMarker);

        tempChart.getLegend().setEnabled(false);

        XAxis tempXAxis = tempChart.getXAxis();
        tempXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        tempXAxis.setDrawAxisLine(false);
        tempXAxis.setTextSize(11f);
        tempXAxis.setTextColor(getResources().getColor(R.color.chart_text_color));
        tempXAxis.setAxisLineColor(getResources().getColor(R.color.chart_axis_color));
        tempXAxis.setAxisLineWidth(0.5f);
        tempXAxis.setGridColor(getResources().getColor(R.color.chart_grid_color));
        tempXAxis.setGridLineWidth(0.5f);
        tempXAxis.setDrawGridLines(true);
        tempXAxis.enableGridDashedLine(10f, 5f, 0f);
        tempXAxis.setValueFormatter(new ForecastDateFormatter(this));
        // A granularity of 1 keeps labels on whole day indexes, which the date formatters map back
        // to entries.
        tempXAxis.setGranularity(1f);
        tempXAxis.setLabelCount(40);
        // setForecastWeatherData sets the minimum and maximum again to 0 and the last data index,
        // so these values hold only until data arrives.
        tempXAxis.setAxisMinimum(0f);
        tempXAxis.setAxisMaximum(39f);

        YAxis tempAxisLeft = tempChart.getAxisLeft();
        YAxis tempAxisRight = tempChart.getAxisRight();
        tempAxisRight.setEnabled(false);
        tempAxisLeft.setTextSize(11f);
        tempAxisLeft.setTextColor(getResources().getColor(R.color.chart_text_color));
        tempAxisLeft.setAxisLineColor(getResources().getColor(R.color.chart_axis_color));
        tempAxisLeft.setAxisLineWidth(0.5f);
        tempAxisLeft.setGridColor(getResources().getColor(R.color.chart_grid_color));
        tempAxisLeft.setGridLineWidth(0.5f);
        tempAxisLeft.setDrawGridLines(true);
        tempAxisLeft.enableGridDashedLine(10f, 5f, 0f);
        tempAxisLeft.setDrawZeroLine(false);
        tempAxisLeft.setValueFormatter(new TemperatureAxisFormatter());

        rainChart.setNoDataText("暂无降水数据");
        rainChart.getDescription().setEnabled(false);
        rainChart.setTouchEnabled(true);
        rainChart.setScaleEnabled(false);
        rainChart.setDragEnabled(true);

        rainChart.setXAxisRenderer(new AxisLabelRenderer(rainChart.getViewPortHandler(), rainChart.getXAxis(), rainChart.getTransformer(YAxis.AxisDependency.LEFT)));

        MarkerView weatherMarker = new WeatherMarker(getContext());
        weatherMarker.setChartView(rainChart);
        rainChart.setMarker(weatherMarker);

        rainChart.getLegend().setEnabled(false);

        XAxis rainXAxis = rainChart.getXAxis();
        rainXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        rainXAxis.setDrawAxisLine(false);
        rainXAxis.setTextSize(11f);
        rainXAxis.setTextColor(Color.parseColor("#999999"));
        rainXAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
        rainXAxis.setAxisLineWidth(0.5f);
        rainXAxis.setValueFormatter(new RainChartDateFormatter(this));
        rainXAxis.setGranularity(1f);
        rainXAxis.setLabelCount(40);
        rainXAxis.setAxisMinimum(0f);
        rainXAxis.setAxisMaximum(39f);

        YAxis rainAxisLeft = rainChart.getAxisLeft();
        rainAxisLeft.setEnabled(false);
        // Every rain entry has y = 0, so pinning the hidden axis at 0 keeps the icons on the
        // bottom line.
        rainAxisLeft.setAxisMinimum(0f);

        YAxis rainAxisRight = rainChart.getAxisRight();
        rainAxisRight.setEnabled(false);
    }

    /**
     * Each time the fragment becomes visible again the data is reloaded without the spinner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData(false);
        }
    }

    @Override
    public void onDestroy() {
        // Dropping every pending callback and message keeps a queued failure toast or data message
        // from touching views after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Only message code 1 is handled; any other code is ignored.
     */
    public final class DataHandler extends Handler {
        DataHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Forecast data has been stored in weatherData
                case 1:
                    // With no data the loading view stays visible and shows the empty message, and
                    // the charts and grid keep what they last showed.
                    if (weatherData == null || weatherData.isEmpty()) {
                        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                        if (loadingView != null) loadingView.setText("暂无天气数据");
                        return;
                    }
                    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                    if (loadingView != null) loadingView.setVisibility(View.GONE);

                    if (adapter != null) {
                        adapter.setItems(weatherData);
                    }

                    // The header uses today's date, not the first forecast date, e.g. "从5月3日起".
                    if (dateText != null) {
                        LocalDate startDate = new LocalDate();
                        dateText.setText(String.format(Locale.CHINA, "从%d月%d日起", startDate.getMonthOfYear(), startDate.getDayOfMonth()));
                    }

                    // Runs after the adapter update; it recounts the totals and rebuilds or
                    // refreshes both charts from the same weatherData.
                    setForecastWeatherData();

                    break;
            }
        }
    }

    /**
     * Holds the grid cells; null items are blank cells used to pad the first week.
     */
    public final class FortyDayAdapter extends RecyclerView.Adapter<FortyDayAdapter.DayViewHolder> {
        public final ArrayList<FortyWeatherBean.WeatherDataBean> items = new ArrayList<>();

        void setItems(List<FortyWeatherBean.WeatherDataBean> newItems) {
            items.clear();
            if (newItems != null && !newItems.isEmpty()) {
                // Leading empty cells so the first day lands in its weekday column
                int offset = LocalDate.parse(newItems.get(0).getDate()).getDayOfWeek() % 7;
                // Joda-Time numbers Monday 1 through Sunday 7, so % 7 makes Sunday 0 and the grid
                // starts on Sunday; a first date on a Wednesday adds 3 empty cells.
                for (int i = 0; i < offset; i++) {
                    items.add(null);
                }
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_40day_weather, parent, false);
            return new DayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
            // Padding cells reach bind as null, which clears the cell.
            FortyWeatherBean.WeatherDataBean item = items.get(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class DayViewHolder extends RecyclerView.ViewHolder {
            public final View container;
            public final TextView dayText;
            public final TextView weatherText;
            public final TextView highTempText;
            public final ImageView weatherIcon;

            public DayViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.day_temperature_ll);
                dayText = itemView.findViewById(R.id.day_tv);
                weatherText = itemView.findViewById(R.id.weather_tv);
                highTempText = itemView.findViewById(R.id.high_temp_tv);
                weatherIcon = itemView.findViewById(R.id.weather_iv);
            }

            /**
             * Holders are recycled, so every field is set on each call; a field left alone would
             * keep the look of the day bound before.
             */
            void bind(@Nullable FortyWeatherBean.WeatherDataBean item) {
                // A padding cell shows nothing and takes no clicks.
                if (item == null) {
                    dayText.setText("");
                    weatherText.setVisibility(View.GONE);
                    highTempText.setText("");
                    weatherIcon.setVisibility(View.INVISIBLE);
                    container.setBackgroundResource(0);
                    itemView.setOnClickListener(null);
                    itemView.setClickable(false);
                    return;
                }

                // The date text is parsed as an ISO date; the cell matching today's date gets the
                // selected background and the label "今" instead of its day number.
                LocalDate date = LocalDate.parse(item.getDate());
                boolean isToday = date.equals(new LocalDate());
                itemView.setClickable(true);
                // Clears any background on the item view and sets the today background only on the
                // inner container.
                itemView.setBackgroundColor(Color.TRANSPARENT);
                container.setBackgroundResource(isToday ? R.drawable.bg_40day_calendar_select : 0);

                dayText.setTextColor(ContextCompat.getColor(requireContext(), R.color.forty_day_title));
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                dayText.setText(isToday ? "今" : String.valueOf(date.getDayOfMonth()));

                // The weather label is hidden by default and shown below only for rain or snow
                // days.
                weatherText.setVisibility(View.GONE);
                weatherText.setText("");
                weatherText.setBackgroundResource(0);

                highTempText.setTextColor(ContextCompat.getColor(requireContext(), R.color.forty_day_body));
                highTempText.setText(item.getTem1() + "°/" + item.getTem2() + "°");

                // Codes not listed in the switch keep this default icon.
                int resId = R.mipmap.icon_999d;
                switch (item.getWea_img()) {
                    case "yu":
                        resId = R.drawable.icon_weather_yu;
                        break;
                    case "lei":
                        resId = R.drawable.icon_weather_lei;
                        break;
                    case "qing":
                        resId = R.drawable.icon_weather_qing;
                        break;
                    case "yin":
                        resId = R.drawable.icon_weather_yin;
                        break;
                    case "yun":
                        resId = R.drawable.icon_weather_yun;
                        break;
                    case "wu":
                        resId = R.drawable.icon_weather_wu;
                        break;
                    case "shachen":
                        resId = R.drawable.icon_weather_sha;
                        break;
                    case "bingbao":
                        resId = R.drawable.icon_weather_bing;
                        break;
                    case "xue":
                        resId = R.drawable.icon_weather_xue;
                        break;
                }
                weatherIcon.setVisibility(View.VISIBLE);
                weatherIcon.setImageResource(resId);

                String currentWeatherName = getShortWeatherName(item.getWea());
                // The short label is shown only when the day counts as rain or snow and
                // getShortWeatherName gives non-empty text.
                if (isRainOrSnow(item.getWea_img(), item.getWea()) && !TextUtils.isEmpty(currentWeatherName)) {
                    weatherText.setText(currentWeatherName);
                    weatherText.setTextColor(ContextCompat.getColor(requireContext(), R.color.forty_day_link));
                    weatherText.setBackgroundResource(R.drawable.bg_40day_calendar_holiday);
                    weatherText.setVisibility(View.VISIBLE);
                }

                itemView.setOnClickListener(v -> {
                });
            }
        }
    }

    /**
     * Turns weatherData into chart entries and counts, then either updates the chart data sets in
     * place or creates them on the first load.
     */
    private void setForecastWeatherData() {
        rainDays = 0;
        warmDays = 0;
        // Start at the extremes so the first day sets both values; they stay unchanged only when
        // the list is empty.
        int maxTemp = Integer.MIN_VALUE;
        int minTemp = Integer.MAX_VALUE;

        ArrayList<Entry> highEntries = new ArrayList<>();
        ArrayList<Entry> lowEntries = new ArrayList<>();
        ArrayList<Entry> rainEntries = new ArrayList<>();

        if (weatherData != null) {
            for (int i = 0; i < weatherData.size(); i++) {
                FortyWeatherBean.WeatherDataBean bean = weatherData.get(i);
                // tem1 is used as the day's high and tem2 as its low, matching the "high°/low°"
                // text in the grid.
                int high = parseTemperature(bean.getTem1());
                int low = parseTemperature(bean.getTem2());
                maxTemp = Math.max(maxTemp, high);
                minTemp = Math.min(minTemp, low);

                // Each entry carries its bean so the markers can read the day's details; the x
                // value is the list index.
                highEntries.add(new Entry(i, high, bean));
                lowEntries.add(new Entry(i, low, bean));

                // Only the "yu" and "lei" codes count toward rainDays, a narrower test than
                // isRainOrSnow uses for the grid labels.
                if (bean.getWea_img().equals("yu") || bean.getWea_img().equals("lei")) {

                    rainDays++;
                }

                // A day counts as warming when its high is above the previous day's high; highs
                // 20, 22, 21, 23 give warmDays 2.
                if (i > 0) {
                    FortyWeatherBean.WeatherDataBean preBean = weatherData.get(i - 1);
                    if (high > parseTemperature(preBean.getTem1())) {
                        warmDays++;
                    }
                }

                // Rain points all sit at y = 0; the WeatherIcons renderer decides what is drawn
                // for each one.
                rainEntries.add(new Entry(i, 0f, bean));
            }
        }

        // Axis limits and labels are reset from the list size, replacing the 0 to 39 range set in
        // initRootView.
        if (weatherData != null && !weatherData.isEmpty()) {
            int lastIndex = weatherData != null && !weatherData.isEmpty() ? weatherData.size() - 1 : 0;
            int visibleRange = weatherData == null ? 0 : weatherData.size();
            XAxis tempXAxis = tempChart.getXAxis();
            tempXAxis.setAxisMinimum(0f);
            tempXAxis.setAxisMaximum(lastIndex);
            // At most 8 labels and at least 1; a 30-day list gives 8 labels over indexes 0 to 29.
            tempXAxis.setLabelCount(Math.max(1, Math.min(visibleRange, 8)), false);
            XAxis rainXAxis = rainChart.getXAxis();
            rainXAxis.setAxisMinimum(0f);
            rainXAxis.setAxisMaximum(lastIndex);
            rainXAxis.setLabelCount(Math.max(1, Math.min(visibleRange, 8)), false);

            warmCountText.setText(warmDays + "天升温 ›");
            rainCountText.setText(rainDays + "天降雨 ›");

            if (tempSummaryText != null && maxTemp != Integer.MIN_VALUE && minTemp != Integer.MAX_VALUE) {
                // The range runs from the lowest low to the highest high, for example "12°~30°".
                tempSummaryText.setText("预计未来30天，气温在" + minTemp + "°~" + maxTemp + "°之间波动");
            }

            if (rainSummaryText != null) {
                rainSummaryText.setText("预计未来30天，有" + rainDays + "天降雨");
            }

            // Once data exists, only the entry values are swapped in; styling set at creation
            // stays, and the zoom is not applied again.
            if (tempChart.getData() != null && tempChart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) tempChart.getData().getDataSetByIndex(0);
                set1.setValues(highEntries);
                set1.setLineWidth(2.5f);
                set1.setDrawFilled(true);
                set1.setFillAlpha(100);
                set1.setDrawCircles(true);
                set1.setCircleRadius(4.0f);

                if (tempChart.getData().getDataSetCount() > 1) {
                    LineDataSet set2 = (LineDataSet) tempChart.getData().getDataSetByIndex(1);
                    set2.setValues(lowEntries);

                    set2.notifyDataSetChanged();
                }

                set1.notifyDataSetChanged();
                tempChart.getData().notifyDataChanged();
                tempChart.notifyDataSetChanged();
                tempChart.postInvalidate();
            } else {
                // First load: set1 is the high-temperature line with fill, dashed highlight and
                // smooth curves; set2 is the low line without fill.
                LineDataSet set1 = new LineDataSet(highEntries, "DataSet 1");
                set1.setDrawIcons(false);
                set1.setDrawValues(false);
                set1.setColor(getResources().getColor(R.color.temp_line_color));
                set1.setLineWidth(2.5f);
                int gradientTop = getResources().getColor(R.color.temp_line_gradient_start);
                int gradientBottom = getResources().getColor(R.color.temp_line_gradient_end);
                set1.setFillColor(gradientTop);
                set1.setFillAlpha(100);
                set1.setDrawFilled(true);
                set1.setDrawCircles(true);
                set1.setCircleColor(getResources().getColor(R.color.temp_line_color));
                set1.setCircleRadius(4.0f);
                set1.setCircleHoleRadius(2.0f);
                set1.setCircleHoleColor(Color.WHITE);
                set1.setDrawCircleHole(true);
                set1.setCircleColor(getResources().getColor(R.color.temp_line_color));
                set1.setValueTextSize(10f);
                int datalabelColor = getResources().getColor(R.color.text_primary_dark);
                set1.setValueTextColor(datalabelColor);
                set1.setHighLightColor(getResources().getColor(R.color.temp_highlight_color));
                set1.setHighlightLineWidth(2.0f);
                set1.enableDashedHighlightLine(10f, 5f, 0f);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawHorizontalHighlightIndicator(false);
                set1.setDrawVerticalHighlightIndicator(true);

                LineDataSet set2 = new LineDataSet(lowEntries, "最低气温");
                set2.setDrawIcons(false);
                set2.setDrawValues(false);
                set2.setColor(getResources().getColor(R.color.forty_day_link));
                set2.setLineWidth(2.0f);
                set2.setDrawFilled(false);

                set2.setDrawCircles(true);
                set2.setCircleColor(getResources().getColor(R.color.forty_day_link));
                set2.setCircleRadius(3.0f);
                set2.setCircleHoleRadius(1.6f);
                set2.setCircleHoleColor(Color.WHITE);
                set2.setDrawCircleHole(true);
                set2.setHighLightColor(getResources().getColor(R.color.forty_day_link));
                set2.setHighlightLineWidth(1.5f);
                set2.enableDashedHighlightLine(10f, 5f, 0f);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawHorizontalHighlightIndicator(false);
                set2.setDrawVerticalHighlightIndicator(true);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);

                LineData data = new LineData(dataSets);
                tempChart.setData(data);
                // A 2x horizontal zoom shows about half of the days at once, with the rest reached
                // by dragging.
                tempChart.zoom(2f, 0f, 0f, 0f);
            }

            if (rainChart.getData() != null && rainChart.getData().getDataSetCount() > 0) {
                ScatterDataSet set1 = (ScatterDataSet) rainChart.getData().getDataSetByIndex(0);
                set1.setValues(rainEntries);

                set1.notifyDataSetChanged();
                rainChart.getData().notifyDataChanged();
                rainChart.notifyDataSetChanged();
                rainChart.postInvalidate();
            } else {
                // The two bitmaps are decoded only when the rain data set is first created and are
                // passed to WeatherIcons.
                Bitmap drawableN = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rain_n);
                Bitmap drawableS = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rain_s);

                ScatterDataSet set1 = new ScatterDataSet(rainEntries, "DS 2");
                set1.setDrawValues(false);
                set1.setScatterShapeSize(8f);

                set1.setShapeRenderer(new WeatherIcons(drawableN, drawableS));

                set1.setHighLightColor(Color.parseColor("#1B91FF"));
                set1.setHighlightLineWidth(1.0f);
                set1.setDrawHorizontalHighlightIndicator(false);

                ArrayList<IScatterDataSet> iBarDataSets = new ArrayList<>();
                iBarDataSets.add(set1);

                ScatterData barData = new ScatterData(iBarDataSets);
                rainChart.setData(barData);
                rainChart.zoom(2f, 0f, 0f, 0f);
            }
        } else {
            // An empty or null list clears the charts and shows placeholder counts instead of
            // drawing empty data sets.
            showEmptyState();
        }
    }

    /**
     * True for the codes "yu", "xue", "lei" and "bingbao", or when the description contains "雨" or
     * "雪".
     */
    private boolean isRainOrSnow(String weatherImg, String weatherDesc) {
        return "yu".equals(weatherImg) || "xue".equals(weatherImg) || "lei".equals(weatherImg) || "bingbao".equals(weatherImg)
                || (!TextUtils.isEmpty(weatherDesc) && (weatherDesc.contains("雨") || weatherDesc.contains("雪")));
    }

    /**
     * Builds a label of at most two characters after removing "转": "小雨转中雨" becomes "小雨中雨" and
     * returns "雨", and text with both "雨" and "雷" returns "雷雨".
     */
    private String getShortWeatherName(String wea) {
        if (TextUtils.isEmpty(wea)) {
            return "";
        }
        String processed = wea.replace("转", "").trim();
        if (processed.length() > 2) {
            if (processed.contains("雨")) {
                if (processed.contains("雷")) {
                    return "雷雨";
                }
                return "雨";
            } else if (processed.contains("雪")) {
                return "雪";
            }
            // Without rain or snow the first two characters are kept, so "多云转晴" becomes "多云晴" and
            // returns "多云"; text of two characters or fewer is returned as is.
            return processed.substring(0, 2);
        }
        return processed;
    }

}

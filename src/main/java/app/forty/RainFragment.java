/*
 * Runs the rain screen for the city chosen in the main activity: it requests hourly precipitation
 * probability and minutely precipitation, draws both as line charts and writes a summary. It also
 * hosts a reminder toggle and a feed ad. loadData starts each round. The hourly request needs a
 * Location ID, while the minutely request uses coordinates taken from the city id and falls back
 * to a Location ID lookup through GeoLookupCallback. Results arrive on SDK callbacks and are
 * posted to the UI thread, where they write the shared view fields and summaryText, and
 * showMessage is the common path for empty or failed minutely results.
 */
package app.forty;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.widget.RainReminderScheduler;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.parameter.minutely.MinutelyParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.minutely.Minutely;
import com.qweather.sdk.response.minutely.MinutelyResponse;
import com.weather.huilong.love.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads.FeedAdManager;
import app.ads2.AdDisplayController;
import app.base.BaseFragment;
import app.util.DisplayHelper;
import app.service.AdServiceLocator;
import model.CityItem;

// 降水页：分钟级降水与逐小时降水概率。
public class RainFragment extends BaseFragment {

    /**
     * loadData(true) turns this spinner on, and only the minutely result or showMessage turns it
     * off.
     */
    public SwipeRefreshLayout refreshLayout;

    public TextView titleView;
    public TextView cityView;
    public TextView summaryView;
    public TextView updateView;
    public TextView chartTitleView;
    public TextView hintView;
    public TextView hourlySummaryView;
    public TextView reminderActionView;
    public LineChart minutelyChart;
    public LineChart hourlyChart;
    public FrameLayout adContainer;
    public FeedAdManager adHelper;

    /**
     * Location ID of the home page's current city, reset on each loadData; when it is empty the
     * hourly request is skipped.
     */
    public String locationId = "";
    /**
     * Summary of the last minutely result; updateSummary decides from it whether to replace the
     * text on screen.
     */
    public String summaryText = "";

    public boolean hasData;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_rain;
    }

    @Override
    public final void initRootView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        titleView = rootView.findViewById(R.id.tv_rain_title);
        cityView = rootView.findViewById(R.id.tv_rain_city);
        summaryView = rootView.findViewById(R.id.tv_rain_summary);
        updateView = rootView.findViewById(R.id.tv_rain_update);
        chartTitleView = rootView.findViewById(R.id.tv_rain_chart_title);
        hintView = rootView.findViewById(R.id.tv_rain_hint);
        hourlySummaryView = rootView.findViewById(R.id.tv_rain_hourly_summary);
        reminderActionView = rootView.findViewById(R.id.tv_rain_reminder_action);
        minutelyChart = rootView.findViewById(R.id.rain_chart);
        hourlyChart = rootView.findViewById(R.id.rain_hourly_chart);
        adContainer = rootView.findViewById(R.id.feed2);

        // Only the hourly chart gets the fixed 0 to 100 percent axis.
        setupChart(minutelyChart, false);
        setupChart(hourlyChart, true);
        // If the layout has no ad slot, ad setup is skipped, and the charts above are already
        // configured.
        if (adContainer == null) {
            return;
        }
        if (!AdDisplayController.canShowAdCreative(context) || !(context instanceof Activity)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.GONE);
        // 横幅宽度（dp）：屏幕宽度减去左右各 12dp。
        int widthDp = (int) (DisplayHelper.getScreenWidth(context)
                / Resources.getSystem().getDisplayMetrics().density) - 24;
        // The height is half the width, using integer division: 1080 px at density 3 gives 360 -
        // 24 = 336 dp wide and 168 dp high.
        int heightDp = widthDp * 300 / 600;
        adHelper = new FeedAdManager((Activity) context,
                new SilentFeedAdListener(),
                new NoopExpressRenderListener());
        adHelper.loadAd(adContainer, widthDp, heightDp);
    }

    @Override
    public final void initViews() {
        // Pull-to-refresh reloads with the spinner kept on until the minutely result arrives.
        refreshLayout.setOnRefreshListener(() -> loadData(true));
        if (reminderActionView != null) {
            reminderActionView.setOnClickListener(v -> {
                // Arms or disarms the reminder alarms, then relabels the button from the new value.
                RainReminderScheduler.setEnabled(context, !WeatherSnapshot.reminderEnabled());
                updateReminder();
            });
        }
    }

    @Override
    public final void loadData() {
        // The base class's load path runs without the refresh spinner.
        loadData(false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again triggers a fresh load and relabels the reminder button from the
        // stored flag.
        if (!hidden) {
            loadData(false);
            updateReminder();
        }
    }

    /**
     * Always makes the button visible and picks its label from the stored reminder flag.
     */
    public final void updateReminder() {
        if (reminderActionView == null) {
            return;
        }
        reminderActionView.setVisibility(View.VISIBLE);
        reminderActionView.setText(WeatherSnapshot.reminderEnabled()
                ? "已开启降雨提醒，可添加到桌面" : "打开降雨提醒，出门前通知带伞");
    }

    public final void loadData(boolean refreshing) {
        // These defaults apply when the host is not MainActivity; locId then stays empty, so only
        // coordinates in the city id can drive a request.
        String cityName = ConstansData.NOW_NAME;
        String cityId = ConstansData.NOW_LOCATION;
        String locId = "";
        if (getActivity() instanceof MainActivity) {
            MainActivity act = (MainActivity) getActivity();
            cityName = act.getSelectedCityName();
            cityId = act.getSelectedCityId();
            // 主页面当前选中城市的 Location ID。
            HomeFragment home = act.homeFragment;
            // Each guard covers a home page whose city list is not ready yet; a position outside
            // the list leaves locId empty.
            if (home != null && home.viewPager != null && home.cities != null && !home.cities.isEmpty()) {
                int pos = home.viewPager.getCurrentItem();
                if (pos >= 0 && pos < home.cities.size()) {
                    locId = ((CityItem) home.cities.get(pos)).lid;
                }
            }
        }
        locationId = locId;
        // Clears the previous round's state before the new requests go out.
        hasData = false;
        summaryText = "";
        cityView.setText(TextUtils.isEmpty(cityName) ? ConstansData.NOW_NAME : cityName);
        refreshLayout.setRefreshing(refreshing);

        // 经纬度：直接用预解析的坐标，省去地理编码请求。
        double[] coordinates = null;
        // Only an id of the form "a,b" is read as coordinates; anything else, or a part that fails
        // to parse, leaves coordinates null.
        if (!TextUtils.isEmpty(cityId) && cityId.contains(",")) {
            String[] parts = cityId.split(",");
            if (parts.length >= 2) {
                try {
                    double v1 = Double.parseDouble(parts[0].trim());
                    double v2 = Double.parseDouble(parts[1].trim());
                    // 预设 id 格式为 "经度,纬度"；若像是反过来就自动纠正。
                    if (Math.abs(v1) <= 90 && Math.abs(v2) > 90) {
                        coordinates = new double[]{v2, v1};
                    } else {
                        coordinates = new double[]{v1, v2};
                    }
                } catch (Exception ignored) {
                    coordinates = null;
                }
            }
        }

        // 逐小时降水概率需要 Location ID。
        if (TextUtils.isEmpty(locationId)) {
            if (hourlySummaryView != null) {
                hourlySummaryView.setText("暂无定位，无法获取逐小时降水");
            }
        } else {
            Log.d("RainFragment", "hourly precip lid=" + locationId);
            // The hourly request does not wait for the minutely one, and their callbacks may
            // finish in either order since each writes its own views.
            QWeather.instance.weather24h(new WeatherParameter(locationId).lang(Lang.ZH_HANS),
                    new HourlyWeatherCallback(this));
        }

        // The Location ID lookup runs only when the city id held no usable coordinates.
        if (coordinates != null) {
            fetchMinutely(coordinates[0], coordinates[1]);
        } else if (!TextUtils.isEmpty(locId)) {
            // 用 Location ID 查出经纬度后再取分钟级降水。
            QWeather.instance.geoCityLookup(new GeoCityLookupParameter(locId).lang(Lang.ZH_HANS),
                    new GeoLookupCallback(this));
        } else {
            showMessage("暂无定位，无法获取分钟降水");
        }
    }

    /**
     * Shows summaryText when WeatherSnapshot judges it as rain coming. Otherwise it only
     * overwrites a summary that is empty or still holds fetching, no-precipitation or none-yet
     * wording, so other text on screen stays. After a dry minutely result, summaryText itself has
     * that wording, so the second branch shows it together with the no-rain hint.
     */
    public final void updateSummary() {
        if (summaryView == null) {
            return;
        }
        if (WeatherSnapshot.looksLikeRainComing(summaryText)) {
            summaryView.setText(summaryText);
            if (hintView != null) {
                hintView.setText("每5分钟一段，覆盖未来2小时");
            }
        } else if (TextUtils.isEmpty(summaryView.getText())
                || String.valueOf(summaryView.getText()).contains("正在获取")
                || String.valueOf(summaryView.getText()).contains("无降水")
                || String.valueOf(summaryView.getText()).contains("暂无")) {
            summaryView.setText(TextUtils.isEmpty(summaryText) ? "近两小时暂无降水" : summaryText);
            if (hintView != null) {
                hintView.setText("近两小时暂无降水，下方是今晚的降雨概率");
            }
        }
        updateReminder();
    }

    /**
     * Gives both charts the same fixed look with touch and scaling off. Minutely charts get only a
     * 0 minimum here, and drawPrecipChart sets their maximum for each data set.
     */
    public final void setupChart(LineChart chart, boolean hourly) {
        if (chart == null) {
            return;
        }
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setNoDataText("暂无降水数据");
        chart.setNoDataTextColor(Color.parseColor("#6A7282"));
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#6A7282"));
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new TimeAxisFormatter(hourly));
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        if (hourly) {
            axisLeft.setAxisMaximum(100f);
            axisLeft.setValueFormatter(new PercentAxisFormatter());
        }
        axisLeft.setTextColor(Color.parseColor("#6A7282"));
        axisLeft.setGridColor(Color.parseColor("#E5E7EB"));
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Requests minutely precipitation for the point. Every view change is posted to the UI thread,
     * and each callback stops early once the fragment is detached.
     */
    public final void fetchMinutely(double lon, double lat) {
        Log.d("RainFragment", "minutely lon,lat=" + lon + "," + lat);
        QWeather.instance.minutely(new MinutelyParameter(lon, lat).lang(Lang.ZH_HANS), new Callback<MinutelyResponse>() {
            @Override
            public void onSuccess(MinutelyResponse response) {
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    // Stops the spinner on every success path, including responses with no data.
                    refreshLayout.setRefreshing(false);
                    if (response == null) {
                        showMessage("暂无分钟降水数据");
                        return;
                    }
                    boolean hasPrecip = response.getMinutely() != null
                            && !response.getMinutely().isEmpty();

                    if (!hasPrecip) {
                        showMessage("暂无分钟降水数据");
                        return;
                    }

                    // 近两小时 precip 合计与最早有雨的时段，用于降水判定与折线。
                    double total = 0;
                    int first = -1;
                    float maxValue = 0f;
                    List<Entry> entries = new ArrayList<>();
                    // Each entry is one 5-minute slot, with index 0 meaning now.
                    for (int i = 0; i < response.getMinutely().size(); i++) {
                        Minutely minutely = response.getMinutely().get(i);
                        double value;
                        try {
                            // A null entry, a null precip or unparsable text counts as 0 mm.
                            value = Double.parseDouble(minutely.getPrecip().trim());
                        } catch (Exception ignored) {
                            value = 0;
                        }
                        total += value;
                        if (first < 0 && value > 0) {
                            // The slot index is turned into minutes, so values 0, 0, 0.2 give 10
                            // minutes.
                            first = i * 5;
                        }
                        maxValue = Math.max(maxValue, (float) value);
                        entries.add(new Entry(i, (float) value));
                    }

                    if (total <= 0) {
                        summaryText = "近两小时暂无降水";
                    } else {
                        // Locale.US keeps a dot as the decimal separator: slots of 0.5, 0.4 and
                        // 0.36 total 1.26, which is shown as 1.3 mm.
                        summaryText = first + "分钟后开始降雨，累计约 "
                                + String.format(Locale.US, "%.1f", total) + " 毫米";
                    }
                    // Written before updateSummary so that its placeholder check sees the new
                    // text; a dry result is kept and gains the no-rain hint.
                    summaryView.setText(summaryText);
                    updateSummary();
                    updateView.setText("数据：" + response.getUpdateTime());
                    // maxValue sets the minutely chart's Y range in drawPrecipChart.
                    drawPrecipChart(minutelyChart, entries, maxValue);
                });
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                Log.w("RainFragment", "minutely onFailure "
                        + (errorResponse == null || errorResponse.getError() == null
                        ? "unknown"
                        : (errorResponse.getError().getStatus() + " " + errorResponse.getError().getTitle()
                        + " " + errorResponse.getError().getDetail())));
                if (!isAdded()) {
                    return;
                }
                // Falls back to the no-data message, which has no failure wording and so shows no
                // toast.
                requireActivity().runOnUiThread(() -> showMessage("暂无分钟降水数据"));
            }

            @Override
            public void onException(Throwable throwable) {
                Log.w("RainFragment", "minutely onException", throwable);
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> showMessage("暂无分钟降水数据"));
            }
        });
    }

    public final void drawPrecipChart(LineChart chart, List<Entry> entries, float maxValue) {
        if (chart == null) {
            return;
        }
        LineDataSet dataSet = new LineDataSet(entries, "precip");
        dataSet.setColor(Color.parseColor("#2B7FFF"));
        dataSet.setLineWidth(2f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(Color.parseColor("#332B7FFF"));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // The hourly chart keeps its 0 to 100 percent scale, while the minutely chart gets 40%
        // headroom with a floor of 1: a peak of 0.5 gives 1 and a peak of 2 gives 2.8.
        float axisMax = (chart == hourlyChart) ? 100f : Math.max(1f, maxValue * 1.4f);
        chart.getAxisLeft().setAxisMaximum(axisMax);
        // Replaces any data set drawn earlier on this chart.
        chart.setData(new LineData(dataSet));
        chart.invalidate();
    }

    /**
     * Resets the spinner, the summary, the update time and the minutely chart, but leaves the
     * hourly chart alone. It touches views directly, so it has to run on the UI thread.
     */
    public final void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        summaryView.setText(message);
        updateView.setText("");
        minutelyChart.clear();
        minutelyChart.invalidate();
        // Only messages with the failure wording also show as a toast. Among this class's messages,
        // that is the load-failure hint.
        if (!TextUtils.isEmpty(message) && message.contains("失败")) {
            AdServiceLocator.showToast(message);
        }
    }

    @Override
    public final void onDestroyView() {
        // The ad is freed before the base class tears down the view.
        releaseAd();
        super.onDestroyView();
    }

    /**
     * adHelper is nulled after destroy, so a repeat call does not destroy it again; the slot is
     * emptied and hidden.
     */
    public final void releaseAd() {
        if (adHelper != null) {
            adHelper.destroy();
            adHelper = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows the weather for one city on a scrolling page: current conditions, air quality, warnings, a
 * two-day summary, a 15-day list, a 24-hour curve, living indices, the lunar almanac, a short-term
 * rain chart and an ad banner. The city's name, coordinates, type and lid arrive through the
 * arguments bundle that newInstance writes and onCreate reads. initView binds the views,
 * initListener builds the scroll watcher and click handlers, and initData, which relies on both,
 * calls getWeatherNow. getWeatherNow fires several independent QWeather requests; their success
 * callbacks post UI updates through a handler, and some also copy today's and tomorrow's values
 * into static ConstansData fields. The sizes of the text views in tv_list are scaled by 11/8 or
 * 8/11 whenever the stored font preference differs from isSmallFont.
 */
package com.valmeria.beautifulweather.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.frank.androidlib.imageloader.CommonImageLoader;
import cn.frank.androidlib.utils.ToastUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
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
import com.valmeria.beautifulweather.bean.RainCapacityBean;
import app.ads.FeedAdManager;
import com.valmeria.beautifulweather.desktop.ListenActivity;
import com.valmeria.beautifulweather.desktop.fragment.HomeFragment;
import com.valmeria.beautifulweather.desktop.fragment.MineFragment;
import com.valmeria.beautifulweather.desktop.view.BottomSheetBar;
import com.valmeria.beautifulweather.impl.FontChangeListener;
import com.valmeria.beautifulweather.rainfall.activity.RainfallActivity;
import app.weather.CityUtils;
import app.util.DisplayHelper;
import app.weather.PreferenceStore;
import app.ads2.AdFreeController;
import app.weather.WeatherViewUtils;
import app.model.AdInfo;
import network.WeatherApi;
import com.valmeria.beautifulweather.utils.net.req.AdListRequest;
import com.valmeria.beautifulweather.utils.net.resp.AdListResp;
import com.valmeria.beautifulweather.view.HourlyForecastView;
import com.valmeria.beautifulweather.view.IndexHorizontalScrollView;
import com.valmeria.beautifulweather.view.ScrollWatched;
import forecast.ForecastView;
import com.valmeria.beautifulweather.weather.adapter.HWeatherAdapter;
import com.valmeria.beautifulweather.weather.adapter.IndicesListAdapter;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.nlf.calendar.Lunar;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.indices.IndicesBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements FontChangeListener so that MineFragment can ask it to rescale its text. It registers
 * itself for this in initData.
 */
@SuppressLint("SetTextI18n")
public class WeatherFragment extends BaseFragment implements FontChangeListener {
    private static final boolean SHOWAD = false;
    private final String TAG = "WeatherFragment";
    private RainCapacityBean rainCapacityBean;
    private FeedAdManager mAdFeedManager;
    private FeedAdManager mFeed3AdManager;
    /**
     * Bundle keys. newInstance writes them, and onCreate and setWeatherData2View read them back.
     */
    private static final String ARG_NAME = "name";
    private static final String ARG_LOCATION = "location";
    private static final String ARG_TYPE = "type";
    private static final String ARG_LID = "lid";

    /**
     * These defaults stay in place only when the fragment has no arguments bundle. When a bundle
     * exists, onCreate overwrites all four fields.
     */
    private String name = "天津";
    /**
     * Comma separated, longitude first and latitude second, and split that way in initData.
     * getWeatherNow replaces this value with lid whenever lid is not empty.
     */
    private String location = "";//经纬度
    /**
     * Only type 0 makes setWeatherData2View save the city again through CityUtils.addCity.
     */
    private int type = 0;
    /**
     * Key for every QWeather request in getWeatherNow except the 15-day one, which uses location.
     * Because location is set to lid whenever lid is non-empty, both keys match in that case.
     */
    private String lid = "";//城市id
    /**
     * Static, so every instance shares the callback stored by the most recent newInstance call.
     * The vertical scroll listener in initListener passes each scrollY to it.
     */
    static HomeFragment.onChildScrollCallback scrollCallback;

    private NestedScrollView nsv;
    private ImageView iv_weather_bg;
    private TextView tv_now_temprature;//今日温度
    private TextView tv_now_w_text;//今日天气
    private TextView tv_weather_wind;//风力
    private TextView tv_weather_wind_title;//风向
    private TextView tv_weather_humi;//湿度
    private TextView tv_weather_wis;//能见度
    private LinearLayout ll_last_2h;//两小时天气
    private TextView tv_last_2h;
    private LinearLayout ll_air_quality;//空气质量
    private TextView tv_air_quality;//空气质量
    private LinearLayout ll_warn_info;//预警信息
    private TextView tv_warn_info;//预警信息
    private TextView tv_two_today_temp;//今日明日温度
    private TextView tv_two_today_weather;//今日明日天气
    private TextView tv_two_today_air;//今日明日空气质量
    private TextView tv_two_tomo_temp;
    private TextView tv_two_tomo_weather;
    private TextView tv_two_tomo_air;
    private IndicesListAdapter indicesListAdapter1;
    private IndicesListAdapter indicesListAdapter2;
    private TextView tv_indices_cc;
    private TextView tv_indices_date;
    private TextView tv_indices_good_value;
    private TextView tv_indices_bad_value;
    private HourlyForecastView hourlyForecastView;
    private ConstraintLayout cl_city_title;
    private TextView tv_weather_curr_city_name;
    private SwipeRefreshLayout swipe_layout;
    private WeatherViewUtils uiUtil;
    BottomSheetBar menu;
    /**
     * Observer that the horizontal hourly scroll view drives. notifyWatcher ignores the position
     * and calls onScrolled on each registered ForecastView in watcherList.
     */
    private ScrollWatched watched;
    private List<ForecastView> watcherList;
    private HWeatherAdapter d15Adapter;
    private LinearLayout rainLl;
    private LinearLayout rainChartLl;
    private TextView rainMsgTv;
    private ImageView rainIconIv;
    private TextView rainChartMsgTv;
    private TextView chartTimeTv1;
    private TextView chartTimeTv2;
    private TextView chartTimeTv3;
    private TextView chartTimeTv4;
    private LineChart rainChartView;
    /**
     * Set from location in initData. getRainData runs only when lng is non-empty.
     */
    private String lat;
    private String lng;
    private Banner adBanner;
    /**
     * Filled from the ad list response and handed to the banner adapter as its data, so a banner
     * position is also an index into this list.
     */
    public List<AdInfo> adlist = new ArrayList<>();
    /**
     * Keys are banner positions as strings. A key that is present means the view of that ad was
     * already reported, so each index is reported at most once per fragment instance.
     */
    public HashMap<String, String> isSHow = new HashMap<>();
    private FrameLayout feed1;
    private FrameLayout feed2;
    private FrameLayout feed3;

    /**
     * Text views whose sizes follow the font preference. The rescale loops skip null entries, so
     * an entry that was never bound does no harm.
     */
    private List<TextView> tv_list;
    private TextView tv_two_today;
    private TextView tv_two_tomo;
    private TextView tv_24h_title;
    private TextView tv_15d_title;
    private TextView tv_40d_title;
    private TextView tv_40d_to_detail;
    private TextView tv_40d_temp_trend_title;
    private TextView tv_40d_temp_trend_value;
    private TextView tv_40d_humi_trend_title;
    private TextView tv_40d_humi_trend_value;
    private TextView tv_indices_title;
    /**
     * Top of the rain chart's y axis. It starts at 0.5, showRainChart raises it to the largest
     * value seen, and it never goes back down. RainfallActivity receives it as "max".
     */
    private float maxRain = 0.5f;
    /**
     * Records which size is currently applied to tv_list. The rescale methods act only when the
     * preference differs from it, so a size is never scaled twice in the same direction.
     */
    boolean isSmallFont;
    private TextView tv_weather_humi_title;
    private TextView tv_weather_wis_title;

    public WeatherFragment() {
        // Required empty public constructor
    }

    /**
     * The menu is kept only in this field and not in the arguments bundle. A fragment created
     * through the empty constructor therefore has a null menu.
     */
    public WeatherFragment(BottomSheetBar menu) {
        this.menu = menu;
    }

    /**
     * Creates a new instance of this fragment for the given city.
     *
     * @return A new instance of fragment WeatherFragment.
     */
    public static WeatherFragment newInstance(BottomSheetBar menu, String name, String location, int type, String lid, HomeFragment.onChildScrollCallback scrollCallback) {
        // Builds the fragment with the menu and writes the city data into the arguments for
        // onCreate to read back. The scroll callback goes into the static field and replaces any
        // earlier one.
        WeatherFragment fragment = new WeatherFragment(menu);
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_LOCATION, location);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_LID, lid);
        fragment.setArguments(args);
        WeatherFragment.scrollCallback = scrollCallback;
        return fragment;
    }

    /**
     * Copies the four arguments into fields. A missing key gives a null string, or 0 for type,
     * following Bundle's defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString(ARG_NAME);
            location = getArguments().getString(ARG_LOCATION);
            type = getArguments().getInt(ARG_TYPE);
            lid = getArguments().getString(ARG_LID);
        }
    }

    /**
     * The layout that initView searches for all its views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather;
    }

    /**
     * Binds every view, sets up the horizontal lists and the hourly scroll view, fills tv_list and
     * configures the rain chart. It must run before initListener and initData, which use these
     * fields.
     */
    @Override
    public void initView(View view) {
        tv_list = new ArrayList<>();
        nsv = view.findViewById(R.id.nsv);
        swipe_layout = view.findViewById(R.id.swipe_layout);
        iv_weather_bg = view.findViewById(R.id.iv_weather_bg);
        tv_now_temprature = view.findViewById(R.id.tv_now_temprature);
        tv_now_w_text = view.findViewById(R.id.tv_now_w_text);
        tv_weather_wind = view.findViewById(R.id.tv_weather_wind);
        tv_weather_wind_title = view.findViewById(R.id.tv_weather_wind_title);
        tv_weather_humi = view.findViewById(R.id.tv_weather_humi);
        tv_weather_wis = view.findViewById(R.id.tv_weather_wis);
        ll_last_2h = view.findViewById(R.id.ll_last_2h);
        ll_air_quality = view.findViewById(R.id.ll_air_quality);
        tv_air_quality = view.findViewById(R.id.tv_air_quality);
        ll_warn_info = view.findViewById(R.id.ll_warn_info);
        tv_warn_info = view.findViewById(R.id.tv_warn_info);
        tv_two_today_temp = view.findViewById(R.id.tv_two_today_temp);
        tv_two_today_weather = view.findViewById(R.id.tv_two_today_weather);
        tv_two_today_air = view.findViewById(R.id.tv_two_today_air);
        tv_two_tomo_temp = view.findViewById(R.id.tv_two_tomo_temp);
        tv_two_tomo_weather = view.findViewById(R.id.tv_two_tomo_weather);
        tv_two_tomo_air = view.findViewById(R.id.tv_two_tomo_air);
        // The 15-day list is a horizontal RecyclerView whose adapter starts empty. The 15-day
        // callback in getWeatherNow fills it, and the 5-day air callback adds air categories by
        // index.
        RecyclerView rv_weather = view.findViewById(R.id.rv_weather);

        cl_city_title = view.findViewById(R.id.cl_city_title);
        tv_weather_curr_city_name = view.findViewById(R.id.tv_weather_curr_city_name);
        adBanner = view.findViewById(R.id.ad_banner);
        feed1 = view.findViewById(R.id.feed1);
        feed2 = view.findViewById(R.id.feed2);
        feed3 = view.findViewById(R.id.feed3);
        rv_weather.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        d15Adapter = new HWeatherAdapter(requireContext(), new ArrayList<>());
        rv_weather.setAdapter(d15Adapter);

        // The scroll view gets the hourly view so the two move together. Its scroll events go on
        // to every watcher through watched.
        IndexHorizontalScrollView hsv = view.findViewById(R.id.hsv);
        hourlyForecastView = view.findViewById(R.id.hourly);

        hsv.setToday24HourView(hourlyForecastView);

        // The lambda reads watched only when a scroll happens. This lets initListener create
        // watched later, as long as that happens before the first scroll.
        hsv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> watched.notifyWatcher(scrollX));
        RecyclerView rv_indices_list1 = view.findViewById(R.id.rv_indices_list1);
        RecyclerView rv_indices_list2 = view.findViewById(R.id.rv_indices_list2);

        rv_indices_list1.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rv_indices_list2.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        indicesListAdapter1 = new IndicesListAdapter();
        indicesListAdapter2 = new IndicesListAdapter();

        rv_indices_list1.setAdapter(indicesListAdapter1);
        rv_indices_list2.setAdapter(indicesListAdapter2);

        tv_indices_cc = view.findViewById(R.id.tv_indices_cc);
        tv_indices_date = view.findViewById(R.id.tv_indices_date);
        tv_indices_good_value = view.findViewById(R.id.tv_indices_good_value);
        tv_indices_bad_value = view.findViewById(R.id.tv_indices_bad_value);
        tv_weather_humi_title = view.findViewById(R.id.tv_weather_humi_title);
        tv_weather_wis_title = view.findViewById(R.id.tv_weather_wis_title);
        tv_two_today = view.findViewById(R.id.tv_two_today);
        tv_two_tomo = view.findViewById(R.id.tv_two_tomo);
        tv_24h_title = view.findViewById(R.id.tv_24h_title);
        tv_15d_title = view.findViewById(R.id.tv_15d_title);
        tv_40d_title = view.findViewById(R.id.tv_40d_title);
        tv_40d_to_detail = view.findViewById(R.id.tv_40d_to_detail);
        tv_40d_temp_trend_title = view.findViewById(R.id.tv_40d_temp_trend_title);
        tv_40d_temp_trend_value = view.findViewById(R.id.tv_40d_temp_trend_value);
        tv_40d_humi_trend_title = view.findViewById(R.id.tv_40d_humi_trend_title);
        tv_40d_humi_trend_value = view.findViewById(R.id.tv_40d_humi_trend_value);
        tv_indices_title = view.findViewById(R.id.tv_indices_title);
        // Only collects the views that the font methods rescale; the order has no effect.
        tv_list.add(tv_now_temprature);
        tv_list.add(tv_now_w_text);
        tv_list.add(tv_weather_wind);
        tv_list.add(tv_weather_wind_title);
        tv_list.add(tv_weather_humi);
        tv_list.add(tv_weather_wis);
        tv_list.add(tv_last_2h);
        tv_list.add(tv_air_quality);
        tv_list.add(tv_warn_info);
        tv_list.add(tv_two_today_temp);
        tv_list.add(tv_two_today_weather);
        tv_list.add(tv_two_today_air);
        tv_list.add(tv_two_tomo_temp);
        tv_list.add(tv_two_tomo_weather);
        tv_list.add(tv_two_tomo_air);
        tv_list.add(tv_weather_curr_city_name);
        tv_list.add(tv_indices_cc);
        tv_list.add(tv_indices_date);
        tv_list.add(tv_indices_good_value);
        tv_list.add(tv_indices_bad_value);
        tv_list.add(tv_weather_humi_title);
        tv_list.add(tv_weather_wis_title);
        tv_list.add(tv_two_today);
        tv_list.add(tv_two_tomo);
        tv_list.add(tv_24h_title);
        tv_list.add(tv_15d_title);
        tv_list.add(tv_40d_title);
        tv_list.add(tv_40d_to_detail);
        tv_list.add(tv_40d_temp_trend_title);
        tv_list.add(tv_40d_temp_trend_value);
        tv_list.add(tv_40d_humi_trend_title);
        tv_list.add(tv_40d_humi_trend_value);
        tv_list.add(tv_indices_title);

        rainLl = view.findViewById(R.id.ll_rain_view);
        rainMsgTv = view.findViewById(R.id.tv_rain_msg);
        rainIconIv = view.findViewById(R.id.iv_rain_icon);
        rainChartLl = view.findViewById(R.id.ll_rain_chart);
        rainChartMsgTv = view.findViewById(R.id.tv_rain_chart_msg);
        chartTimeTv1 = view.findViewById(R.id.tv_time1);
        chartTimeTv2 = view.findViewById(R.id.tv_time2);
        chartTimeTv3 = view.findViewById(R.id.tv_time3);
        chartTimeTv4 = view.findViewById(R.id.tv_time4);

        // The chart only displays data: touch, scaling, dragging, legend and description are all
        // off. The offsets leave just a 1 dp bottom margin, so the line fills the view edge to
        // edge.
        rainChartView = view.findViewById(R.id.rain_chart_view);
        rainChartView.setNoDataText("暂无数据");
        rainChartView.getDescription().setEnabled(false);
        rainChartView.setTouchEnabled(false);
        rainChartView.setScaleEnabled(false);
        rainChartView.setDragEnabled(false);
        rainChartView.getLegend().setEnabled(false);
        rainChartView.setViewPortOffsets(0f, 0f, 0f, Utils.convertDpToPixel(1.0f));

        XAxis xAxis = rainChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(false);

        YAxis yAxis = rainChartView.getAxisLeft();
        yAxis.setEnabled(false);
        // The y range runs from just below zero up to maxRain, so points with zero rain sit on the
        // bottom edge and stay visible. showRainChart raises the maximum when the data goes above
        // 0.5.
        yAxis.setAxisMinimum(-0.01f);
        yAxis.setAxisMaximum(maxRain);

        YAxis rightAxis = rainChartView.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * Sets up the page scroll fade, pull to refresh, the scroll watcher and the two click targets.
     * It must run before initData adds a watcher to watched.
     */
    @Override
    public void initListener() {
        // The title bar fades in as the page scrolls. Alpha is scrollY / 400, forced to 0 below 10
        // and to 1 above 400. For example, scrollY 200 gives 0.5 and scrollY 5 gives 0. The bar is
        // set VISIBLE in every case.
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            scrollCallback.onScroll(scrollY);//回调系统
            //AppBar透明度渐变
            if (scrollY > 400) {//当滚动的布局是，完全显示搜索框
                cl_city_title.setAlpha(1);
                cl_city_title.setVisibility(View.VISIBLE);
            } else {
                cl_city_title.setAlpha((float) scrollY / 400);
                if (scrollY < 10) {
                    cl_city_title.setAlpha(0);
                }
                cl_city_title.setVisibility(View.VISIBLE);
            }
        });
        //SwipeRefreshLayout刷新
        swipe_layout.setOnRefreshListener(this::getWeatherNow);

        // watcherList is the only state shared with watched. Adding and removing only change the
        // list, and notifying walks it in order.
        watcherList = new ArrayList<>();
        watched = new ScrollWatched() {
            @Override
            public void addWatcher(ForecastView watcher) {
                watcherList.add(watcher);
            }

            @Override
            public void removeWatcher(ForecastView watcher) {
                watcherList.remove(watcher);
            }

            @Override
            public void notifyWatcher(int position) {
                for (ForecastView watcher : watcherList) {
                    watcher.onScrolled();
                }
            }
        };

        // Tapping the two-hour row opens ListenActivity.
        ll_last_2h.setOnClickListener(view -> startActivity(new Intent(getContext(), ListenActivity.class)));

        // Does nothing until getRainData has stored a result. After that it passes the city name,
        // the parsed rain data and the current maxRain, so the detail screen can use the same
        // scale.
        rainChartLl.setOnClickListener(view -> {
            if (rainCapacityBean == null) return;
            Intent intent = new Intent(getContext(), RainfallActivity.class);
            intent.putExtra("location", name);
            intent.putExtra("data", rainCapacityBean);
            intent.putExtra("max", maxRain);
            startActivity(intent);
        });
    }

    /**
     * Uses tv_list, watched and the bound views, so it needs initView and initListener to have run
     * first.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        tv_weather_curr_city_name.setText(name);
        // Registers the hourly view so that horizontal scrolls reach it through watched.
        watched.addWatcher(hourlyForecastView);
        uiUtil = WeatherViewUtils.getInstance();

        // Registering as the font listener lets onFontChanged run when the setting changes in
        // MineFragment.
        MineFragment.setFontChangeListener(this);

        // Layout sizes count as the small size. With the default "large" preference, each text is
        // enlarged by 11/8, so 16 px becomes 22 px. isSmallFont records which size was applied.
        isSmallFont = PreferenceStore.getString("app_font_size", "large").equals("small");
        for (TextView textView : tv_list) {
            if (textView != null) {
                float textSize = textView.getTextSize();
                if (!isSmallFont) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 11.0f / 8.0f);
                }
            }
        }

        // location holds "lng,lat". For "117.2,39.1", lng becomes 117.2 and lat becomes 39.1. An
        // empty location leaves both null, and getWeatherNow then skips the rain request.
        if (!TextUtils.isEmpty(location)) {
            String[] split = location.split(",");
            lat = split[1];
            lng = split[0];
        }
        // Starts every weather request. Pull to refresh calls the same method.
        getWeatherNow();

        // The banner is requested only when the application reports that ads may be shown.
        if (WeatherApplication.getInstance().checkAdEligibility()) {
            loadBanner();
        }


    }

    /**
     * Fetches the ad list for position "3", shows or hides the banner and feed1, reports the view
     * of the first ad, then sets up paging and clicks on the banner. The subscription is added to
     * the base fragment's mSubscriptions.
     */
    @SuppressLint("CheckResult")
    private void loadBanner() {
        AdListRequest req = new AdListRequest();
        req.packageName = "com.weather.huilong.love";
        req.adPosition = "3";
        mSubscriptions.add(WeatherApi.INSTANCE.getAdList(req).subscribe(new Consumer<AdListResp>() {
            @Override
            public void accept(AdListResp adListResp) throws Exception {
                // Appends to adlist, so anything already in the list stays in front of the new
                // items.
                adlist.addAll(adListResp.list);
                if (adlist.size() > 0) {
                    adBanner.setVisibility(View.VISIBLE);
                    feed1.setVisibility(View.VISIBLE);
                } else {
                    adBanner.setVisibility(View.GONE);
                    feed1.setVisibility(View.GONE);
                }
                // Reports position 0 here with code 1, the same code used for views in
                // onPageSelected. Both places use the same isSHow key, so the first ad's view is
                // sent only once.
                if (adlist.size() > 0 && !isSHow.containsKey(String.valueOf(0))) {
                    isSHow.put(String.valueOf(0), String.valueOf(1));
                    WeatherApi.INSTANCE.updateAdLookOrClick(adlist.get(0).id, 1).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }
                // Pages change every 5000 ms, and the corner radius is 10.
                adBanner.setLoopTime(5000);
                adBanner.setBannerRound(10);
                adBanner.addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Log.i("dddddddd", "onPageScrolled adBanner position:" + position + "positionOffset:" + positionOffset + "positionOffsetPixels:" + positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.i("dddddddd", "onPageSelected adBanner position:" + position);
                        // position is used directly as an index into adlist, so the banner must pass data
                        // positions.
                        if (!isSHow.containsKey(String.valueOf(position))) {
                            isSHow.put(String.valueOf(position), String.valueOf(1));
                            WeatherApi.INSTANCE.updateAdLookOrClick(adlist.get(position).id, 1).subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Log.i("dddddddd", "onPageScrollStateChanged adBanner state:" + state);
                    }
                });
                // Each page loads adImg with the loading icon as placeholder and error image, or
                // shows that icon when adImg is empty. A tap hands the AdInfo of that page to
                // clickAd.
                adBanner.setAdapter(new BannerImageAdapter<AdInfo>(adlist) {
                    @Override
                    public void onBindView(BannerImageHolder holder, AdInfo data, int position, int size) {
                        if (!TextUtils.isEmpty(data.adImg)) {
                            CommonImageLoader.getInstance().load(data.adImg).error(R.drawable.loading_icon_white).placeholder(R.drawable.loading_icon_white).into(holder.imageView);
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            holder.imageView.setImageResource(R.drawable.loading_icon_white);
                        }
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickAd(data);
                            }
                        });
                    }
                }).addBannerLifecycleObserver(getActivity()).setIndicator(new CircleIndicator(mContext));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));

    }

    /**
     * Reports the click first, then acts on adType. Type 1 opens a WeChat mini program, type 2
     * opens adPath in WebViewActivity, and any other type only reports the click.
     */
    private void clickAd(AdInfo customerAdInfo) {
        //点击广告
        WeatherApi.INSTANCE.updateAdLookOrClick(customerAdInfo.id, 2).subscribe(new Consumer<Object>() {
            // The click report uses code 2, while views use code 1. Only the error path of the
            // report logs anything.
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
            }
        });
        if (customerAdInfo != null) {
            switch (customerAdInfo.adType) {
                case 1:
                    // Without the WeChat app a toast is shown and nothing is launched, although
                    // the click has already been reported above.
                    if (!WeatherApplication.getInstance().getWxApi().isWXAppInstalled()) {
                        ToastUtil.showMidleToast("请先安装微信客户端！");
                        return;
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // The ad's adId is used as the mini program user name. An empty adPath is sent
                    // as an empty path.
                    req.userName = customerAdInfo.adId;
                    // 拉起小程序页面的路径
                    if (TextUtils.isEmpty(customerAdInfo.adPath)) {
                        req.path = "";
                    } else {
                        req.path = customerAdInfo.adPath;
                    }
                    // 0 --> 正式版
                    req.miniprogramType = 0;
                    api.sendReq(req);
                    break;
                case 2:
                    Log.i("dddddddd", "customerAdInfo.adPath:" + customerAdInfo.adPath);
                    // Removes "amp;" so an escaped "&amp;" becomes "&", e.g. "a=1&amp;b=2" becomes
                    // "a=1&b=2". A null adPath throws here.
                    String adPath = customerAdInfo.adPath.replace("amp;", "");
                    // Opens the in-app web page with adName as the title and the unescaped path as
                    // the address.
                    WebViewActivity.startActivity(mContext, customerAdInfo.adName, adPath);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Publishes the city to ConstansData, then issues the now, air now, warning, 15-day, 5-day
     * air, 24-hour and indices requests one after another without waiting for results. The
     * callbacks finish in any order, and each updates only its own views. After that it fills the
     * lunar almanac, requests rain data when coordinates exist, and sets the feed containers.
     */
    private void getWeatherNow() {
        // NOW_LOCATION is written before location may be replaced by lid. On the first call it
        // gets the coordinates; on later refreshes with a non-empty lid it gets lid.
        ConstansData.NOW_LOCATION=location;
        ConstansData.NOW_NAME=name;
        // From here on, location equals lid whenever lid is non-empty. That is the key the 15-day
        // request uses.
        if(!lid.isEmpty()){
            location=lid;
        }
        Log.d(TAG, "getWeatherNow:::lid::: "+lid);
        QWeather.getWeatherNow(requireContext(), lid, Lang.ZH_HANS, Unit.METRIC, new QWeather.OnResultWeatherNowListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "getWeatherNow onError  " + e.getMessage());
                Log.d(TAG, "getWeatherNow:::错误:::: "+ e.getMessage());

                // A failure stops the refresh spinner on the main looper, so a pull to refresh
                // does not keep spinning.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe_layout.setRefreshing(false);
                        setErrorData();
                    }
                });
            }

            @Override
            public void onSuccess(WeatherNowBean weatherNowBean) {
                mainHandler.post(new Runnable() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void run() {
                        swipe_layout.setRefreshing(false);
                        // The spinner stops before the isAdded check, so it stops even when the
                        // views are no longer filled after the fragment is detached.
                        if (!isAdded()) return;
                        setWeatherData2View(weatherNowBean);
                    }
                });
            }
        });

        QWeather.getAirNow(requireContext(), lid, Lang.ZH_HANS, new QWeather.OnResultAirNowListener() {
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "getAirNow onError  " + e.getMessage());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_air_quality.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(AirNowBean airNowBean) {
                // Shows the AQI number and copies both the category and the AQI into ConstansData.
                // A detached fragment ignores the result.
                if (!isAdded()) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_air_quality.setVisibility(View.VISIBLE);
                        tv_air_quality.setText(airNowBean.getNow().getAqi());
                        ConstansData.NOW_AIR=airNowBean.getNow().getCategory();
                        ConstansData.NOW_AIR_AQI=airNowBean.getNow().getAqi();

                    }
                });

            }
        });

        QWeather.getWarning(requireContext(), lid, new QWeather.OnResultWarningListener() {
            @Override
            public void onError(Throwable e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_warn_info.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(WarningBean weatherBean) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Only the type name of the first warning is shown. An empty list hides
                        // the row with INVISIBLE, which keeps its space in the layout.
                        if (weatherBean.getWarningList().size() == 0) {
                            ll_warn_info.setVisibility(View.INVISIBLE);
                        } else {
                            ll_warn_info.setVisibility(View.VISIBLE);
                            tv_warn_info.setText(weatherBean.getWarningList().get(0).getTypeName());
                        }
                    }
                });
            }
        });

        // The only request here keyed by location instead of lid.
        QWeather.getWeather15D(requireContext(), location, new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                WeatherApplication.getMainHandler().post(() -> {
                    // With fewer than 15 days, nothing changes. Index 0 is today and index 1 is
                    // tomorrow. The card shows max/min, such as 12/3℃, while ConstansData gets
                    // min-max, such as 3-12°.
                    if (weatherDailyBean.getDaily().size() < 15) return;
                    if (!isAdded()) return;
                    tv_two_today_temp.setText(weatherDailyBean.getDaily().get(0).getTempMax() + "/" + weatherDailyBean.getDaily().get(0).getTempMin() + "℃");
                    tv_two_tomo_temp.setText(weatherDailyBean.getDaily().get(1).getTempMax() + "/" + weatherDailyBean.getDaily().get(1).getTempMin() + "℃");
                    tv_two_today_weather.setText(weatherDailyBean.getDaily().get(0).getTextDay());
                    tv_two_tomo_weather.setText(weatherDailyBean.getDaily().get(1).getTextDay());
                    //15天数据显示
                    d15Adapter.setData(weatherDailyBean.getDaily());
                    ConstansData.NOW_WEATHER=weatherDailyBean.getDaily().get(0).getTextDay();
                    ConstansData.NOW_WEATHER_ID=weatherDailyBean.getDaily().get(0).getIconDay();
                    ConstansData.NOW_WIND_DIR=weatherDailyBean.getDaily().get(0).getWindDirDay();
                    ConstansData.NOW_WIND_SCALE=weatherDailyBean.getDaily().get(0).getWindScaleDay();
                    ConstansData.NOW_TEMPRATRE=weatherDailyBean.getDaily().get(0).getTempMin()+"-"+weatherDailyBean.getDaily().get(0).getTempMax()+"°";

                    ConstansData.NOW_WEATHER2=weatherDailyBean.getDaily().get(1).getTextDay();
                    ConstansData.NOW_WEATHER_ID2=weatherDailyBean.getDaily().get(1).getIconDay();
                    ConstansData.NOW_WIND_DIR2=weatherDailyBean.getDaily().get(1).getWindDirDay();
                    ConstansData.NOW_WIND_SCALE2=weatherDailyBean.getDaily().get(1).getWindScaleDay();
                    ConstansData.NOW_TEMPRATRE2=weatherDailyBean.getDaily().get(1).getTempMin()+"-"+weatherDailyBean.getDaily().get(1).getTempMax()+"°";

                });
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
        // Entries 0 and 1 fill today's and tomorrow's air text. The full list of categories goes
        // to the 15-day adapter, matched to days by index.
        QWeather.getAir5D(requireContext(), lid, Lang.ZH_HANS, new QWeather.OnResultAirDailyListener() {
            @Override
            public void onSuccess(AirDailyBean airDailyBean) {
                WeatherApplication.getMainHandler().post(() -> {
                    tv_two_today_air.setText(airDailyBean.getAirDaily().get(0).getCategory());
                    tv_two_tomo_air.setText(airDailyBean.getAirDaily().get(1).getCategory());
                    ConstansData.NOW_AIR2=airDailyBean.getAirDaily().get(1).getCategory();
                    List<String> air =new ArrayList<>();
                    for (int i = 0; i < airDailyBean.getAirDaily().size(); i++) {
                        air.add(airDailyBean.getAirDaily().get(i).getCategory());
                    }
                    d15Adapter.setAirData(air);
                });
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

        // The 24-hour forecast drives the hourly curve view.
        QWeather.getWeather24Hourly(requireContext(), lid, new QWeather.OnResultWeatherHourlyListener() {
            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "getWeather24Hourly onError  ");
            }

            @Override
            public void onSuccess(WeatherHourlyBean weatherHourlyBean) {
                Log.d(TAG, "getWeather24Hourly onSuccess  " + weatherHourlyBean.getCode());
                WeatherApplication.getMainHandler().post(() -> {
                    // Skips the update when the fragment is detached or when the response has no
                    // hourly list.
                    if (!isAdded() || weatherHourlyBean == null || weatherHourlyBean.getHourly() == null) return;
                    List<WeatherHourlyBean.HourlyBean> bean = weatherHourlyBean.getHourly();

                    List<WeatherHourlyBean.HourlyBean> hourlyBeans = new ArrayList<>();
                    // Uses at most the first 24 hours. Each entry's icon name gets a day or night
                    // suffix based on its forecast hour, and the bean itself is changed.
                    if (bean.size() > 23) {
                        for (int i = 0; i < 24; i++) {
                            hourlyBeans.add(bean.get(i));
                            String icon = hourlyBeans.get(i).getIcon();

                            String fxTime = hourlyBeans.get(i).getFxTime();
                            // Reads the hour as the two characters that start 11 places from the
                            // end of fxTime. For a value ending in 15:00+08:00 this gives 15.
                            // Hours 6 to 19 add "d", so icon 100 becomes 100d; other hours add
                            // "n".
                            int hour = Integer.parseInt(fxTime.substring(fxTime.length() - 11, fxTime.length() - 9));

                            if (hour >= 6 && hour <= 19) {
                                hourlyBeans.get(i).setIcon(icon + "d");
                            } else {
                                hourlyBeans.get(i).setIcon(icon + "n");
                            }

                        }

                    } else {
                        for (int i = 0; i < bean.size(); i++) {
                            hourlyBeans.add(bean.get(i));
                            String icon = hourlyBeans.get(i).getIcon();

                            String fxTime = hourlyBeans.get(i).getFxTime();
                            int hour = Integer.parseInt(fxTime.substring(fxTime.length() - 11, fxTime.length() - 9));

                            if (hour >= 6 && hour <= 19) {
                                hourlyBeans.get(i).setIcon(icon + "d");
                            } else {
                                hourlyBeans.get(i).setIcon(icon + "n");
                            }
                        }
                    }

                    // Finds the temperature range for the curve. When the maximum and minimum are
                    // equal, for example both 20, the lowest is set to 19, so the view never gets
                    // a zero range.
                    int highestTemp = Integer.parseInt(hourlyBeans.get(0).getTemp());
                    int lowestTemp = highestTemp;
                    for (int i = 0; i < hourlyBeans.size(); i++) {
                        int temp = Integer.parseInt(hourlyBeans.get(i).getTemp());
                        lowestTemp = Math.min(temp, lowestTemp);
                        highestTemp = Math.max(temp, highestTemp);
                    }
                    hourlyForecastView.setHighestTemp(highestTemp);
                    hourlyForecastView.setLowestTemp(lowestTemp);
                    if (highestTemp == lowestTemp) {
                        hourlyForecastView.setLowestTemp(lowestTemp - 1);
                    }
                    // The view gets a new list holding the entries. selectedIndex is reset to 0 if
                    // it would point past the new end. requestLayout and invalidate make the view
                    // measure and draw again.
                    hourlyForecastView.hourlyList = new ArrayList<>(hourlyBeans);
                    if (hourlyForecastView.selectedIndex >= hourlyBeans.size()) {
                        hourlyForecastView.selectedIndex = 0;
                    }
                    hourlyForecastView.requestLayout();
                    hourlyForecastView.invalidate();
                });

            }
        });

        // IndicesType.ALL asks for every index type in a single request.
        List<IndicesType> indicesTypes = new ArrayList<>();
        indicesTypes.add(IndicesType.ALL);
        QWeather.getIndices1D(requireContext(), lid, Lang.ZH_HANS, indicesTypes, new QWeather.OnResultIndicesListener() {
            @Override
            public void onSuccess(IndicesBean weatherDailyBean) {
                WeatherApplication.getMainHandler().post(() -> {
                    // The first 8 indices fill the first row, the second row takes the rest from 8
                    // on, so at least 8 entries are needed.
                    indicesListAdapter1.setNewInstance(weatherDailyBean.getDailyList().subList(0, 8));
                    indicesListAdapter2.setNewInstance(weatherDailyBean.getDailyList().subList(8, weatherDailyBean.getDailyList().size()));
                });
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

        //农历
        Date date = new Date();
        // Almanac for today. The text from lunar.toString() loses its first five characters. The
        // yi and ji lists print as "[a, b]"; the commas become spaces and the brackets are cut
        // off, giving "a  b" with two spaces.
        Lunar lunar = Lunar.fromDate(date);
        tv_indices_date.setText(AdFreeController.todayDateString());
        tv_indices_cc.setText(lunar.toString().substring(5));
        String yi = lunar.getDayYi().toString().replace(",", " ");
        String ji = lunar.getDayJi().toString().replace(",", " ");
        tv_indices_good_value.setText(yi.substring(1, yi.length() - 1));
        tv_indices_bad_value.setText(ji.substring(1, ji.length() - 1));
        // Rain data needs coordinates, so it is requested only when lng was parsed from location.
        if (!TextUtils.isEmpty(lng)) {
            getRainData();
        }
        // Both branches leave feed2 and feed3 GONE.
        if (WeatherApplication.getInstance().checkAdEligibility()) {
            feed2.setVisibility(View.VISIBLE);
            feed3.setVisibility(View.VISIBLE);
            feed2.setVisibility(View.GONE);
            feed3.setVisibility(View.GONE);
        } else {
            feed2.setVisibility(View.GONE);
            feed3.setVisibility(View.GONE);
        }

    }

    /**
     * Loads one feed ad into feed2. Its width is the screen width in dp minus 24, and its height
     * is derived from that width with integer division and multiplication. All callbacks on both
     * listeners are empty.
     */
    private void initCSJAD() {
        // 屏幕宽度减去左右边距
        int expressViewWidth = (int) DensityUtil.px2dp(DisplayHelper.getScreenWidth(mContext)) - 24;
        mAdFeedManager = new FeedAdManager((Activity) mContext, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
            }
        }, new MediationExpressRenderListener() {

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
            }
        });
        mAdFeedManager.loadAd(feed2, expressViewWidth, expressViewWidth / 600 * 300);
    }

    /**
     * Same as initCSJAD, but loads into feed3 and keeps its own manager in mFeed3AdManager.
     */
    private void initCSJADForFeed3() {
        // 屏幕宽度减去左右边距
        int expressViewWidth = (int) DensityUtil.px2dp(DisplayHelper.getScreenWidth(mContext)) - 24;
        mFeed3AdManager = new FeedAdManager((Activity) mContext, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
            }
        }, new MediationExpressRenderListener() {

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
            }
        });
        mFeed3AdManager.loadAd(feed3, expressViewWidth, expressViewWidth / 600 * 300);
    }

    /**
     * The background image is chosen from the weather text. With type 0 the city is saved again
     * with the coordinates it was given and its lid.
     */
    private void setWeatherData2View(WeatherNowBean weatherNowBean) {
        uiUtil.setWeatherBackground(weatherNowBean.getNow().getText(), iv_weather_bg);
        tv_now_temprature.setText(weatherNowBean.getNow().getTemp() + "°");
        tv_now_w_text.setText(weatherNowBean.getNow().getText());
        tv_weather_wind.setText(weatherNowBean.getNow().getWindScale() + "级");
        tv_weather_wind_title.setText(weatherNowBean.getNow().getWindDir());
        tv_weather_humi.setText(weatherNowBean.getNow().getHumidity() + "%");
        tv_weather_wis.setText(weatherNowBean.getNow().getVis() + "km");

        // The coordinates are read from getArguments() instead of location, because getWeatherNow
        // may already have replaced location with lid. getArguments() must be non-null here.
        if (type == 0) {
            CityUtils.addCity(type, name, getArguments().getString(ARG_LOCATION), weatherNowBean.getNow().getText(), weatherNowBean.getNow().getTemp(), lid);
        }
    }

    private void setErrorData() {

    }


    /**
     * When the fragment is shown again, text is rescaled if the preference changed while it was
     * hidden. Small multiplies by 8/11, turning 22 px into 16 px; large multiplies by 11/8.
     * setUserVisibleHint and onFontChanged apply the same rule.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean currentFont = PreferenceStore.getString("app_font_size", "large").equals("small");
            if (isSmallFont == currentFont) return;
            isSmallFont = currentFont;
            for (TextView textView : tv_list) {
                if (textView != null) {
                    float textSize = textView.getTextSize();
                    if (isSmallFont) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 8.0f / 11.0f);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 11.0f / 8.0f);
                    }
                }
            }

        }
    }

    /**
     * Same check and rescale as onHiddenChanged, run when the fragment is marked visible to the
     * user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean isSmall = PreferenceStore.getString("app_font_size", "large").equals("small");
            if (isSmallFont == isSmall) return;
            isSmallFont = isSmall;
            for (TextView textView : tv_list) {
                if (textView != null) {
                    float textSize = textView.getTextSize();
                    if (isSmallFont) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 8.0f / 11.0f);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 11.0f / 8.0f);
                    }
                }
            }
        }
    }

    /**
     * MineFragment calls this through the listener registered in initData. It returns early when
     * isSmallFont already matches the preference, so repeated calls do not compound the scale.
     */
    @Override
    public void onFontChanged() {
        boolean isSmall = PreferenceStore.getString("app_font_size", "large").equals("small");
        if (isSmallFont == isSmall) return;
        isSmallFont = isSmall;
        for (TextView textView : tv_list) {
            if (textView != null) {
                float textSize = textView.getTextSize();
                if (isSmallFont) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 8.0f / 11.0f);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 11.0f / 8.0f);
                }
            }
        }
    }

    /**
     * Requests short-term rain for lat and lng. On success the JSON body is parsed into
     * RainCapacityBean, and message 1 passes control to mHandler on the main looper. On failure
     * the stored data is cleared, so tapping the rain chart does nothing.
     */
    private void getRainData() {
        RequestParams params = new RequestParams();
        params.setUrl("https://ykyrain.tianqiapi.com/");
        params.addParams("version", "rain");
        params.addParams("appid", "YOUR_APP_ID");
        params.addParams("appsecret", "YOUR_APP_SECRET");
        params.addParams("lng", lng);
        params.addParams("lat", lat);
        CommonOkHttpClient.getInstance().get(params, new DisposeDataHandle(FortyWeatherBean.class, new CommonResponseListener() {
            @Override
            public void onSuccess(Object response, String json) {
                Log.d(TAG, "onSuccessgetRainData:: " + json);
                if (!TextUtils.isEmpty(json)) {
                    // The json string is parsed rather than the response object, and into
                    // RainCapacityBean rather than the class given to DisposeDataHandle.
                    rainCapacityBean = new Gson().fromJson(json, RainCapacityBean.class);
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object reason) {
                System.out.println(reason);
                rainCapacityBean = null;
            }
        }));
    }

    /**
     * Handles only message 1. It shows the rain row whenever data arrived, but returns before the
     * chart when the message text is empty.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.d(TAG, "rainCapacityBean.getMsg():" + rainCapacityBean.getMsg());
                rainLl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(rainCapacityBean.getMsg())) return;
                // 无降雨或无数据时不显示降雨图表
                if (!rainCapacityBean.getMsg().endsWith("不会下雨") && !rainCapacityBean.getMsg().endsWith("无该地区数据")) {
                    // The chart row is only ever made visible here; a later result that falls in
                    // the no-chart cases does not hide it again.
                    rainChartLl.setVisibility(View.VISIBLE);
                    rainChartMsgTv.setText(rainCapacityBean.getMsg());
                    showRainChart(rainCapacityBean.getData());
                }
            }
        }
    };
    /**
     * Main-looper handler used by the now, air now and warning callbacks to touch views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns each data point into an Entry with x set to its index and y to its value, and attaches
     * the point as the entry's data. Along the way it raises maxRain to the largest value.
     */
    private void showRainChart(List<RainCapacityBean.RainData> data) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            RainCapacityBean.RainData rainData = data.get(i);
            float val = Float.valueOf(rainData.getValue());
            values.add(new Entry(i, val, rainData));
            if (val > maxRain) {
                maxRain = val;
            }
        }

        // Only raises the axis above the 0.5 set in initView.
        if (maxRain > 0.5) {
            rainChartView.getAxisLeft().setAxisMaximum(maxRain);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        try {
            // The labels mark one third, two thirds and the end of the data. With 120 points, size
            // is 40, so indices 39, 79 and 119 are used. chartTimeTv1 is not set here. A parse
            // failure, or fewer than 3 points (which gives index -1), is caught and printed, and
            // the labels that follow are left unchanged.
            int size = data.size() / 3;
            chartTimeTv2.setText(timeFormat.format(sdf.parse(data.get(size - 1).getTime())));
            chartTimeTv3.setText(timeFormat.format(sdf.parse(data.get(size * 2 - 1).getTime())));
            chartTimeTv4.setText(timeFormat.format(sdf.parse(data.get(data.size() - 1).getTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On later calls the existing data set is reused: its values are replaced and the chart is
        // notified. The first call builds a blue cubic line with no circles, values or highlight
        // lines.
        if (rainChartView.getData() != null && rainChartView.getData().getDataSetCount() > 0) {
            LineDataSet rainDataSet = (LineDataSet) rainChartView.getData().getDataSetByIndex(0);
            rainDataSet.setValues(values);
            rainDataSet.notifyDataSetChanged();
            rainChartView.getData().notifyDataChanged();
            rainChartView.notifyDataSetChanged();
            rainChartView.postInvalidate();
        } else {
            LineDataSet rainDataSet = new LineDataSet(values, "DataSet 1");

            rainDataSet.setDrawIcons(false);
            rainDataSet.setDrawValues(false);
            rainDataSet.setDrawCircles(false);
            rainDataSet.setColor(Color.parseColor("#1B91FF"));
            rainDataSet.setLineWidth(1f);
            rainDataSet.setCircleRadius(3f);
            rainDataSet.setDrawCircleHole(false);
            rainDataSet.setValueTextSize(9f);
            rainDataSet.setDrawHighlightIndicators(false);
            rainDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(rainDataSet);

            LineData lineData = new LineData(dataSets);
            rainChartView.setData(lineData);
        }
    }
}

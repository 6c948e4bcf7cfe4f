/*
 * Shows current air quality and a five-day air forecast for one city. setupViews finds the views
 * and attaches a three-column grid for current pollutant details and a sideways list for the
 * forecast. initData reads the city from the Intent and starts two independent SDK requests, whose
 * callbacks are each handed this activity. bindEvents wires the back arrow, the AQI explainer
 * button and the air-ranking web page.
 */
package com.valmeria.beautifulweather.desktop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.air.AirNowAdapter;
import app.air.DailyAirAdapter;
import app.callbacks.AqiNowCallback;
import app.callbacks.AqiDailyCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.air.AirParameter;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.weather.huilong.love.R;

import java.util.ArrayList;

/**
 * 空气质量（AQI）详情页。
 * 展示实时AQI数值与污染物明细、5日预报。
 */
public class AqiActivity extends BaseActivity {

    public AqiActivity selfActivity;

    public static final int DEFAULT_INDEX = 0;

    // ── 视图 ──────────────────────────────────────────
    public TextView whatAqiButton;
    public TextView aqiValueView;
    public TextView aqiCategoryView;
    public TextView aqiGetTimeView;
    public TextView fiveDayTitleView;
    public ImageView levelIconView;
    public RecyclerView detailList;
    public RecyclerView fiveDayList;
    public View rankBgView;
    public View detailBgView;
    public View fiveDayBgView;

    // ── 详细数据 ──────────────────────────────────────
    public ArrayList detailItems;
    public AirNowAdapter detailAdapter;

    // ── 5日预报数据 ──────────────────────────────────
    public ArrayList fiveDayItems;
    public DailyAirAdapter fiveDayAdapter;

    public FrameLayout adContainer;

    /** 要查询空气质量的城市名称，从 Intent extra 传入 */
    public String cityName;

    // ── Activity 生命周期 ────────────────────────────────
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent with dark icons, the same as the other pages.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(true);
        bar.init();
        selfActivity = this;
    }

    // ── 页面内容实现 ─────────────────────────────────────
    @Override
    public final int getDefaultStatusMode() {
        return R.layout.fragment_a_q_i;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupViews() {
        this.whatAqiButton = findViewById(R.id.tv_what_aqi);
        ((TextView) findViewById(R.id.tv_aqi_title)).setText(ConstansData.NOW_NAME);
        this.aqiValueView = findViewById(R.id.tv_aqi_value);
        this.aqiCategoryView = findViewById(R.id.tv_aqi_category);
        this.levelIconView = findViewById(R.id.iv_aqi_level);
        this.aqiGetTimeView = findViewById(R.id.tv_aqi_get_time);
        this.rankBgView = findViewById(R.id.v_aqi_rank_bg);
        this.detailBgView = findViewById(R.id.v_aqi_detail_bg);
        this.fiveDayBgView = findViewById(R.id.v_aqi_5d_bg);
        this.detailList = findViewById(R.id.rv_detail_list);
        this.fiveDayList = findViewById(R.id.rv_5d_air_list);
        this.fiveDayTitleView = findViewById(R.id.tv_aqi_5d_title);

        // 初始化详细数据适配器
        this.detailItems = new ArrayList();
        this.detailAdapter = new AirNowAdapter(this.detailItems);
        // Three columns lay the current pollutant items out in rows of three, so six items fill
        // two rows.
        this.detailList.setLayoutManager(new GridLayoutManager(this, 3));
        this.detailList.setAdapter(this.detailAdapter);

        // 初始化5日预报适配器
        this.fiveDayItems = new ArrayList();
        this.fiveDayAdapter = new DailyAirAdapter(this.fiveDayItems);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the forecast days scroll sideways,
        // and false keeps them in normal order.
        this.fiveDayList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.fiveDayList.setAdapter(this.fiveDayAdapter);

        this.adContainer = findViewById(R.id.feed2);
    }

    @Override
    public final void initData() {
        // A missing or empty "cityStr" extra falls back to ConstansData.NOW_LOCATION. MainActivity.getSelectedCityId
        // returns the same value when it cannot resolve a city.
        this.cityName = getIntent().getStringExtra("cityStr");
        if (TextUtils.isEmpty(this.cityName)) {
            this.cityName = ConstansData.NOW_LOCATION;
        }
        // The city is read once so that both requests below ask about the same place.
        final String city = this.cityName;
        // The two requests below start together and finish independently, so either section can
        // fill before the other.
        Log.d("AqiActivity", "getAirNow L " + city);

        // 查询实时空气质量
        QWeather.instance.airNow(
                new AirParameter(city).lang(Lang.ZH_HANS),
                new AqiNowCallback(this));

        // 查询5日空气质量预报
        QWeather.instance.air5d(
                new AirParameter(city).lang(Lang.ZH_HANS),
                new AqiDailyCallback(this));
    }

    @Override
    public final void bindEvents() {
        // The back arrow goes through onBackPressed, which here only runs the default behaviour.
        // The explainer button below starts the AqiActivity from the aqi package, a different
        // class with the same simple name.
        findViewById(R.id.iv_aqi_back).setOnClickListener(v -> onBackPressed());
        // "What is AQI" opens the level legend.
        this.whatAqiButton.setOnClickListener(v -> startActivity(
                new Intent(this, com.valmeria.beautifulweather.aqi.AqiActivity.class)));
        // The ranking area opens the shared web view, passing the page title and address as the
        // web_title and web_url extras.
        this.rankBgView.setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("web_title", "空气排行")
                .putExtra("web_url", "https://waptianqi.2345.com/h5/rank/index.html?source=air")));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

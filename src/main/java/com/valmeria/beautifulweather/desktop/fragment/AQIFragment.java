/*
 * Shows air quality for the selected city: a header with the index, category, level icon and
 * publish time, a three-column grid of six pollutant readings, and a horizontal five-day forecast
 * list. The base fragment's hooks build the views and two list adapters, wire clicks, and then
 * call requestData, which resolves a city id and fires two independent QWeather requests. Each
 * callback fills a list shared with its adapter and refreshes it on the main thread. When the
 * hidden fragment is shown again, it refetches current air data for the same city and fills the
 * header from values cached in ConstansData.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.app.Activity;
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

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.valmeria.beautifulweather.R;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.aqi.AqiActivity;
import com.valmeria.beautifulweather.aqi.adapter.Aqi5dAirListAdapter;
import com.valmeria.beautifulweather.aqi.adapter.AqiAirNowListAdapter;
import com.valmeria.beautifulweather.base.BaseFragment;
import com.valmeria.beautifulweather.base.ConstansData;
import com.valmeria.beautifulweather.desktop.MainActivity;
import com.valmeria.beautifulweather.webview.WebViewActivity;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import app.ads.FeedAdManager;
import app.callbacks.AqiNowUpdater;
import app.model.AirNowItem;
import app.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrption 空气质量
 */

public class AQIFragment extends BaseFragment {
    String TAG = "AQIFragment";

    /**
     * Bundle keys pairing newInstance with onCreate; a value stored under one key is read back
     * under the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Address of the ranking page that showAirRank passes to the web view activity as its web_url
     * extra.
     */
    private static final String air_rank_url = "https://waptianqi.2345.com/h5/rank/index.html?source=air";

    private String mParam1;
    private String mParam2;
    private TextView tv_what_aqi;//空气污染指数 aqi 是啥
    private TextView tv_aqi_title;
    private TextView tv_aqi_value;
    private TextView tv_aqi_category;
    private ImageView iv_aqi_level;
    private TextView tv_aqi_get_time;//数据时间
    //背景页面需要判等 隐藏显示
    private View v_aqi_rank_bg;//空气污染 省市排名
    private View v_aqi_detail_bg;//空气污染详细数据
    private View v_aqi_5d_bg;//空气预报

    private RecyclerView rv_detail_list;//空气污染详细数据 列表
    private RecyclerView rv_5d_air_list;//空气预报5天预览列表
    private TextView tv_aqi_5d_title;//aqi 预报title 请求失败时需要隐藏


    private String cityStr;//城市

    /**
     * Owned by this fragment and handed to the adapter by reference, so the request callbacks
     * update the grid by changing this list in place and then calling notifyDataSetChanged, never
     * by replacing it.
     */
    private List<AirNowItem> airNowStationBeans;
    private AqiAirNowListAdapter airNowListAdapter;

    /**
     * Shared with aqi5dAirListAdapter in the same way: it is cleared and refilled in place.
     */
    private List<AirDailyBean.DailyBean> aqi5dAirs;
    private Aqi5dAirListAdapter aqi5dAirListAdapter;

    /**
     * Factory that puts both strings into the arguments Bundle, so onCreate can read them back
     * after the system recreates the fragment.
     */
    public static AQIFragment newInstance(String param1, String param2) {
        AQIFragment fragment = new AQIFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_a_q_i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Runs before initListener and initData, so every view field and adapter here must be set
     * before a request callback or click handler touches them.
     */
    @Override
    public void initView(View view) {
        tv_what_aqi = view.findViewById(R.id.tv_what_aqi);
        // The back arrow is hidden because this layout is shown as a tab of the main screen and
        // not as a standalone page.
        view.findViewById(R.id.iv_aqi_back).setVisibility(View.GONE);

        tv_aqi_title = view.findViewById(R.id.tv_aqi_title);
        tv_aqi_title.setText(ConstansData.NOW_NAME);

        tv_aqi_value = view.findViewById(R.id.tv_aqi_value);
        tv_aqi_category = view.findViewById(R.id.tv_aqi_category);
        iv_aqi_level = view.findViewById(R.id.iv_aqi_level);
        tv_aqi_get_time = view.findViewById(R.id.tv_aqi_get_time);//数据发布时间
        v_aqi_rank_bg = view.findViewById(R.id.v_aqi_rank_bg);
        v_aqi_detail_bg = view.findViewById(R.id.v_aqi_detail_bg);
        v_aqi_5d_bg = view.findViewById(R.id.v_aqi_5d_bg);

        rv_detail_list = view.findViewById(R.id.rv_detail_list);
        rv_5d_air_list = view.findViewById(R.id.rv_5d_air_list);

        tv_aqi_5d_title = view.findViewById(R.id.tv_aqi_5d_title);

        airNowStationBeans = new ArrayList<>();
        airNowListAdapter = new AqiAirNowListAdapter(airNowStationBeans);
        // Three columns, so the six pollutant items fill two rows of three.
        rv_detail_list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        rv_detail_list.setAdapter(airNowListAdapter);

        aqi5dAirs = new ArrayList<>();
        aqi5dAirListAdapter = new Aqi5dAirListAdapter(aqi5dAirs);
        // Horizontal list for the forecast days, one item per entry of the daily response.
        rv_5d_air_list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rv_5d_air_list.setAdapter(aqi5dAirListAdapter);

        flAd = view.findViewById(R.id.feed2);
        if (WeatherApplication.getInstance().checkAdEligibility()){
            flAd.setVisibility(View.VISIBLE);
            flAd.setVisibility(View.GONE);
        }else {
            flAd.setVisibility(View.GONE);
        }
    }

    private FrameLayout flAd;
    private FeedAdManager mAdFeedManager;

    //加载 穿山甲广告
    private void initCSJAD() {
        // mContext must be an Activity, because the feed ad manager is built with an Activity.
        Activity activity = (Activity) mContext;
        // Screen width in pixels is converted to dp and 24 is taken off for margins; for example,
        // 1080 px at density 3 gives 360 dp, so the width is 336.
        int adWidth = (int) DensityUtil.px2dp(DisplayHelper.getScreenWidth(mContext)) - 24;
        int adHeight = adWidth / 600 * 300;
        String adCode = "YOUR_AD_CODE_ID";
        // Both listeners have empty bodies, so load errors and render or click events have no
        // effect on this screen.
        mAdFeedManager = new FeedAdManager(activity, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

            }
        }, new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            }
        });
        // The ad is loaded into the feed2 container found in initView, so initView must run before
        // this method.
        mAdFeedManager.loadAd(flAd, adWidth, adHeight);
    }


    @Override
    public void initListener() {
        // The question-style label opens the AQI explanation screen, and the rank card opens the
        // web ranking.
        tv_what_aqi.setOnClickListener(view -> requireContext().startActivity(new Intent(requireContext(), AqiActivity.class)));
        v_aqi_rank_bg.setOnClickListener(view -> showAirRank());
    }

    @Override
    public void initData() {
        requestData();
    }

    //请求数据
    private void requestData() {
        // The cast assumes the host is MainActivity; with no selected city id, the
        // current-location id from ConstansData is used, and cityStr is kept so that
        // onHiddenChanged can refetch later.
        cityStr = ((MainActivity) getActivity()).getSelectedCityId();
        if (TextUtils.isEmpty(cityStr)) cityStr = ConstansData.NOW_LOCATION;
        //实况
        getAirNow(cityStr);
    }

    //空气 当前
    private void getAirNow(String city) {
        Log.d(TAG, "getAirNow L " + city);
        // The current reading and the five-day forecast are requested back to back; either one can
        // fail without affecting the other, and only the failed section is hidden.
        QWeather.getAirNow(requireContext(), city, Lang.ZH_HANS, new QWeather.OnResultAirNowListener() {
            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "getAirNow onError ConstansData.NOW_LOCATION " + ConstansData.NOW_LOCATION);
                // A fragment no longer attached when the request fails or succeeds shows nothing.
                if (!isAdded()) return;
                // Views are changed inside runOnUiThread because the SDK callback is not
                // guaranteed to arrive on the main thread.
                requireActivity().runOnUiThread(() -> {
                    v_aqi_detail_bg.setVisibility(View.GONE);
                    rv_detail_list.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(AirNowBean airNowBean) {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    //空气质量详情
                    airNowStationBeans.clear();
                    // Each pollutant starts with "-" for its value and level, so the grid still
                    // shows six labelled cells when the response has no now block.
                    AirNowItem pm25 = new AirNowItem();
                    pm25.setName("PM2.5");
                    pm25.setValues("-");
                    pm25.setLevel("-");
                    AirNowItem pm10 = new AirNowItem();
                    pm10.setName("PM10");
                    pm10.setValues("-");
                    pm10.setLevel("-");
                    AirNowItem no2 = new AirNowItem();
                    no2.setName("二氧化氮");
                    no2.setValues("-");
                    no2.setLevel("-");
                    AirNowItem so2 = new AirNowItem();
                    so2.setName("二氧化硫");
                    so2.setValues("-");
                    so2.setLevel("-");
                    AirNowItem co = new AirNowItem();
                    co.setName("一氧化碳");
                    co.setValues("-");
                    co.setLevel("-");
                    AirNowItem o3 = new AirNowItem();
                    o3.setName("臭氧");
                    o3.setValues("-");
                    o3.setLevel("-");

                    // The response carries only one overall level, so each of the six pollutants
                    // is given that same level next to its own concentration.
                    if (airNowBean.getNow()!=null){
                        pm25.setValues(airNowBean.getNow().getPm2p5());
                        pm25.setLevel(airNowBean.getNow().getLevel());
                        pm10.setValues(airNowBean.getNow().getPm10());
                        pm10.setLevel(airNowBean.getNow().getLevel());
                        no2.setValues(airNowBean.getNow().getNo2());
                        no2.setLevel(airNowBean.getNow().getLevel());
                        so2.setValues(airNowBean.getNow().getSo2());
                        so2.setLevel(airNowBean.getNow().getLevel());
                        co.setValues(airNowBean.getNow().getCo());
                        co.setLevel(airNowBean.getNow().getLevel());
                        o3.setValues(airNowBean.getNow().getO3());
                        o3.setLevel(airNowBean.getNow().getLevel());
                    }
                    // The add order fixes the grid order: PM2.5, PM10 and NO2 in the first row,
                    // then SO2, CO and O3 in the second.
                    airNowStationBeans.add(pm25);
                    airNowStationBeans.add(pm10);
                    airNowStationBeans.add(no2);
                    airNowStationBeans.add(so2);
                    airNowStationBeans.add(co);
                    airNowStationBeans.add(o3);
                    airNowListAdapter.notifyDataSetChanged();
                    if (airNowBean.getNow() != null) {
                        tv_aqi_value.setText(airNowBean.getNow().getAqi());
                        tv_aqi_category.setText(airNowBean.getNow().getCategory());
                        // The level string must be numeric, because Integer.parseInt throws on
                        // anything else; the number selects the icon through AqiNowUpdater.
                        iv_aqi_level.setImageResource(AqiNowUpdater.getAirImgFromLevel(Integer.parseInt(airNowBean.getNow().getLevel())));
                        // Characters 11 to 15 of an ISO-8601 time such as yyyy-MM-ddTHH:mm+zone
                        // are the HH:mm part, so only the clock time is shown, followed by the
                        // publish suffix.
                        String pubTime = airNowBean.getNow().getPubTime().substring(11, 16) + "发布";
                        tv_aqi_get_time.setText(pubTime);
                    }
                });
            }
        });
        //空气预报
        QWeather.getAir5D(requireContext(), city, Lang.ZH_HANS, new QWeather.OnResultAirDailyListener() {
            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "getAir5D onErrorConstansData.NOW_LOCATION" + ConstansData.NOW_LOCATION);
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    // The title, the background and the list are hidden together, so a failed
                    // forecast leaves no empty card behind.
                    tv_aqi_5d_title.setVisibility(View.GONE);
                    v_aqi_5d_bg.setVisibility(View.GONE);
                    rv_5d_air_list.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(AirDailyBean airDailyBean) {
                // Posted to the application's main-thread handler, so the shared list changes on
                // the same thread that the RecyclerView reads it from.
                WeatherApplication.getMainHandler().post(() -> {
                    aqi5dAirs.clear();
                    // Every forecast entry the service returns is shown; the five-day count comes
                    // from the request and not from this code.
                    aqi5dAirs.addAll(airDailyBean.getAirDaily());
                    aqi5dAirListAdapter.notifyDataSetChanged();
                });

            }
        });


    }

    //空气排行
    private void showAirRank() {
        // The web activity reads its page title and address from the web_title and web_url extras.
        Intent intent = new Intent(requireContext(), WebViewActivity.class);
        intent.putExtra("web_title", "空气排行");
        intent.putExtra("web_url", air_rank_url);
        requireActivity().startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. getAirNow is asynchronous, so the header
        // lines below run first and show the cached name, index and category with the level-1
        // icon, and a successful response then replaces them with fresh values.
        if (!hidden) {
            getAirNow(cityStr);
            tv_aqi_title.setText(ConstansData.NOW_NAME);
            tv_aqi_value.setText(ConstansData.NOW_AIR_AQI);
            tv_aqi_category.setText(AqiNowUpdater.getAirCategoryFromAqi(ConstansData.NOW_AIR_AQI));
            iv_aqi_level.setImageResource(AqiNowUpdater.getAirImgFromLevel(1));
        }
    }
}

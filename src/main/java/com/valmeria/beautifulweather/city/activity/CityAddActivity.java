/*
 * Shows the add-city screen in three grids: top Chinese cities from the QWeather geo service,
 * provinces from the bundled city list, and a fixed row of continents. Tapping a hot city saves it
 * through CityUtils.addCity and closes the screen. Tapping a province opens CityChooseActivity
 * with the province's name, and tapping the search bar opens CitySearchActivity; both go through
 * openSearch. Tapping the location label asks LocationHelper for a fix, and CityLocator either
 * closes the screen or shows a failure toast. The hot-city grid is filled twice: first from the
 * fallback list, then again when the asynchronous reply reaches showHotCities.
 */
package com.valmeria.beautifulweather.city.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.citylist.CityAdapter;
import app.citylist.LocationAdapter;
import app.handlers.CityAddClickListener;
import app.handlers.CityAddTitleListener;
import app.handlers.CityLocator;
import app.handlers.CityTopCallback;
import app.location.LocationUtils;
import app.weather.CityListLoader;
import app.weather.CityUtils;
import app.weather.LocationHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.view.CommonTitleBar;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.parameter.geo.GeoCityTopParameter;
import com.qweather.sdk.response.geo.Location;
import com.weather.huilong.love.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.CityEntry;

public class CityAddActivity extends BaseActivity implements CityTopCallback.Host {

    public static final int DEFAULT_VALUE=0;
    public CommonTitleBar titleBar;
    public View searchBg;
    public RecyclerView hotCityList;
    public RecyclerView inCityList;
    public RecyclerView outCityList;
    public TextView thisLocationCityView;
    public TextView hotCityTitle;

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_city_add;
    }

    @Override
    public final void bindEvents() {
        // A null keyword is what makes openSearch start the free-text search screen instead of the
        // chooser.
        this.searchBg.setOnClickListener(v -> openSearch(null));
        // The tap is routed through CityAddClickListener, which is given locateCurrent as the
        // action to run.
        this.thisLocationCityView.setOnClickListener(new CityAddClickListener(this, this::locateCurrent));
    }

    @Override
    public final void setupViews() {
        // Every view field is looked up here; bindEvents and loadData dereference these fields, so
        // they need this method to have run first.
        this.titleBar=findViewById(R.id.title_bar);
        this.searchBg=findViewById(R.id.v_search_bg);
        this.hotCityList =findViewById(R.id.rv_hot_city);
        this.inCityList=findViewById(R.id.rv_in_city);
        this.outCityList=findViewById(R.id.rv_out_city);
        this.thisLocationCityView=findViewById(R.id.tv_this_location_city);
        this.hotCityTitle=findViewById(R.id.tv_hot_city);
    }

    @Override
    public final void loadData() {
        this.titleBar.configure(true, "添加城市", false, false,
                new CityAddTitleListener(this));

        // 热门城市列表，每行 4 列
        hotCityList.setLayoutManager(new GridLayoutManager(this, 4));
        // Passing null selects LocationUtils.fallbackList, so the grid is not empty while the
        // request below is in flight.
        showHotCities(null);// 先显示默认列表
        // Asks for up to 20 top cities in China, named in Simplified Chinese; the reply goes to
        // CityTopCallback and arrives after loadData has returned.
        QWeather.instance.geoCityTop(new GeoCityTopParameter().range(Range.CN).number(20).lang(Lang.ZH_HANS),
                new CityTopCallback(this));// 异步请求热门城市
        inCityList.setLayoutManager(new GridLayoutManager(this, 4));
        // Each CityEntry from the bundled list becomes one province cell, and its fullName is the
        // keyword handed to the chooser.
        List<CityEntry> allCities = CityListLoader.loadAllCities(this);
        // A province opens the chooser with its cities.
        CityAdapter inCityAdapter = new CityAdapter(this, allCities, (fullName, name, location, id) -> openSearch(fullName));
        inCityList.setAdapter(inCityAdapter);
        outCityList.setLayoutManager(new GridLayoutManager(this, 4));
        // Continents reuse CityEntry with name and fullName set to the same label, so the
        // shared CityAdapter can show them like cities; the bundled list holds no city of theirs,
        // so a click only says so.
        ArrayList<CityEntry> continentList = new ArrayList<>();
        CityEntry asia = new CityEntry();
        asia.name="亚洲";//市名
        asia.fullName="亚洲";//区名
        continentList.add(asia);
        CityEntry europe = new CityEntry();
        europe.name="欧洲";//市名
        europe.fullName="欧洲";//区名
        continentList.add(europe);
        CityEntry america = new CityEntry();
        america.name="美洲";//市名
        america.fullName="美洲";//区名
        continentList.add(america);
        CityEntry oceania = new CityEntry();
        oceania.name="大洋洲";//市名
        oceania.fullName="大洋洲";//区名
        continentList.add(oceania);
        CityEntry africa = new CityEntry();
        africa.name="非洲";//市名
        africa.fullName="非洲";//区名
        continentList.add(africa);

        // The toast joins the continent label to a fixed suffix, so tapping 亚洲 shows 亚洲城市暂未开放.
        CityAdapter continentAdapter = new CityAdapter(this, continentList, (fullName, name, location, id) ->
                Toast.makeText(this, fullName + "城市暂未开放", Toast.LENGTH_SHORT).show());
        outCityList.setAdapter(continentAdapter);

        // setCompoundDrawables draws with the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so without setBounds the icon would have zero
        // size. The 20 by 24 are pixels, not dp, so the icon looks smaller on denser screens.
        Drawable drawable= getResources().getDrawable(R.drawable.icon_location_city);
        //设置图片宽高
        drawable.setBounds(0, 0, 20, 24);
        thisLocationCityView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化沉浸式状态栏
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }


    //显示热门城市列表
    @Override
    public final void showHotCities(List<Location> cities) {
        // A null or empty reply falls back to the built-in list, so a failed or empty top-city
        // request still leaves the grid filled.
        final List list = (cities != null && !cities.isEmpty()) ? cities : LocationUtils.fallbackList();
        hotCityTitle.setVisibility(View.VISIBLE);
        hotCityList.setVisibility(View.VISIBLE);
        LocationAdapter adapter = new LocationAdapter(this, list, location -> {
            // The coordinates are joined as longitude then latitude, so lon 116.41 and lat 39.92
            // give "116.41,39.92".
            CityUtils.addCity(1, location.getName(), location.getLon() + "," + location.getLat(), "", "", location.getId());
            // The screen closes right after saving, so one tap adds one city.
            finish();
        });
        hotCityList.setAdapter(adapter);
    }

    // 定位当前位置，保存所在城市为定位城市
    public final void locateCurrent() {
        Toast.makeText(this, "正在定位...", Toast.LENGTH_SHORT).show();
        // Unlike CityAddActivity2, this method schedules no stop, and the request runs until
        // something outside this class ends it.
        LocationHelper.requestLocation(this, new CityLocator(this, this::finish,
                () -> Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show()));
    }

    // 打开搜索界面
    public final void openSearch(String keyWord) {
        Log.d("CityAddActivity", " keyWord  "+keyWord);
        if (Objects.isNull(keyWord)) {
            Intent intent = new Intent(CityAddActivity.this, CitySearchActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(CityAddActivity.this, CityChooseActivity.class);
        // The chooser reads key_word as the region whose cities it lists. gomain 0 equals
        // CityChooseActivity.DEFAULT_GOMAIN, and the chooser is started without waiting for a
        // result.
        intent.putExtra("key_word", keyWord);
        intent.putExtra("gomain", 0);
        startActivity(intent);
    }
}

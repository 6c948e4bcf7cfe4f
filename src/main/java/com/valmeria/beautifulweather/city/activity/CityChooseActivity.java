/*
 * Lists the cities of one region in a three-column grid. The region name arrives as the key_word
 * extra and is shown above the list. The gomain extra is passed unchanged to CityChooseListener,
 * which handles the tap on a city.
 */
package com.valmeria.beautifulweather.city.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.citylist.CityAdapter;
import app.handlers.CityChooseListener;
import app.weather.CityListLoader;

import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.view.CommonTitleBar;
import com.weather.huilong.love.R;

public class CityChooseActivity extends BaseActivity {

    public CommonTitleBar titleBar;
    public TextView chooseNameView;
    public RecyclerView citiesList;
    public CityAdapter cityAdapter;

    public String keyWord;
    /**
     * Used when the caller sets no gomain extra; CityAddActivity passes this same value, and
     * CityAddActivity2 passes 1.
     */
    public static final int DEFAULT_GOMAIN = 0;// 默认为0（城市添加）

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化沉浸式状态栏
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_city_choose;
    }

    @Override
    public final void loadData() {
        // Without an intent there is no region to list, so the screen closes before any view is
        // touched.
        if (getIntent() == null) {
            finish();
            return;
        }

        // city info
        keyWord = getIntent().getStringExtra("key_word");// 获取搜索关键字
        int gomain = getIntent().getIntExtra("gomain", DEFAULT_GOMAIN);// 点击城市时的目标页面类型
        chooseNameView.setText(keyWord);// 显示关键字

        citiesList.setLayoutManager(new GridLayoutManager(this, 3));// 按关键字加载城市列表
        // CityListLoader.loadCitiesByRegion picks the cities for the keyword; the adapter is kept
        // in a field so it stays reachable after loadData.
        cityAdapter = new CityAdapter(this,
                CityListLoader.loadCitiesByRegion(this, keyWord),
                new CityChooseListener(this, gomain));// 设置点击监听，传入目标类型
        citiesList.setAdapter(cityAdapter);
    }

    @Override
    public final void bindEvents() {
        // 初始化标题栏，回调只处理返回
        this.titleBar.configure(true, "选择城市", false, false,
                new CommonTitleBar.TitleBarListener() {
                    @Override
                    public void onBackClick() {
                        // Back goes through onBackPressed, so the title-bar arrow and the system
                        // back key share one path.
                        CityChooseActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCustomClick() {
                    }

                    @Override
                    public void onSecondaryClick() {
                    }
                });
    }

    @Override
    public final void setupViews() {
        // These views are used by loadData and bindEvents, so this lookup has to have run before
        // them.
        this.titleBar = findViewById(R.id.title_bar);
        this.chooseNameView = findViewById(R.id.tv_choose_name);
        this.citiesList = findViewById(R.id.rv_cities);
    }
}

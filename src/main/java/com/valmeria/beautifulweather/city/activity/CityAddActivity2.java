/*
 * Runs the same add-city screen as CityAddActivity, with extra behaviour on a first launch, which
 * it learns from the first_launch extra. On a first launch it shows a skip link and a locate
 * section. Every way out goes through close, which opens MainActivity before finishing. Hot-city
 * taps, a successful location fix, the skip link and a confirmed choice in CityChooseActivity all
 * end in close; the chooser is started for a result so that its answer reaches onActivityResult. A
 * failed fix opens a dialog that offers a retry, and every locating attempt schedules a stop 10
 * seconds later.
 */
package com.valmeria.beautifulweather.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.valmeria.beautifulweather.desktop.MainActivity;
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

public class CityAddActivity2 extends BaseActivity implements CityTopCallback.Host {

    /**
     * Holds the latest instance for code outside this class; it is set in setupViews and never
     * cleared in this class.
     */
    public static CityAddActivity2 instance;// 当前实例，在 setupViews 中赋值
    public CommonTitleBar titleBar;
    public View searchBg;
    public RecyclerView hotCityList;
    public RecyclerView inCityList;
    public RecyclerView outCityList;
    public TextView thisLocationCityView;
    public TextView locateTipView;
    public TextView skipView;
    public TextView hotCityTitle;
    public LinearLayout locateSection;
    public LinearLayout startLocateButton;
    public boolean firstLaunch = false;// 是否首次启动（影响是否显示 locateSection 和"跳过"）

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_city_add;
    }

    @Override
    public final void bindEvents() {
        this.searchBg.setOnClickListener(v -> openSearch(null));
        this.thisLocationCityView.setOnClickListener(new CityAddClickListener(this, this::locateCurrent));
        this.locateTipView.setOnClickListener(v -> { });
        // Skipping adds no city but still goes through close, so a first launch still reaches
        // MainActivity.
        this.skipView.setOnClickListener(v -> close());
        // The locate-section button and the location label both run the same locateCurrent.
        this.startLocateButton.setOnClickListener(new CityAddClickListener(this, this::locateCurrent));
    }

    @Override
    public final void setupViews() {
        this.titleBar = findViewById(R.id.title_bar);
        this.searchBg = findViewById(R.id.v_search_bg);
        this.hotCityList = findViewById(R.id.rv_hot_city);
        this.inCityList = findViewById(R.id.rv_in_city);
        this.outCityList = findViewById(R.id.rv_out_city);
        this.thisLocationCityView = findViewById(R.id.tv_this_location_city);
        this.hotCityTitle = findViewById(R.id.tv_hot_city);
        this.locateTipView = findViewById(R.id.textView4);
        this.skipView = findViewById(R.id.tv_skip);
        this.locateSection = findViewById(R.id.ll_locate_section);
        this.startLocateButton = findViewById(R.id.btn_start_locate);

        // 赋值给静态字段 instance
        instance = this;
        // A missing extra reads as false, so starting this screen without it leaves the skip link
        // and locate section as the layout sets them.
        this.firstLaunch = this.getIntent().getBooleanExtra("first_launch", false);
        if (firstLaunch) {
            this.skipView.setVisibility(View.VISIBLE);
            this.locateSection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void loadData() {
        // The first flag is the opposite of firstLaunch, while CityAddActivity always passes true,
        // so the title bar is set up differently only on a first launch.
        this.titleBar.configure(!this.firstLaunch, "添加城市", false, false,
                new CityAddTitleListener(this));
        // 热门城市列表，每行 4 列
        hotCityList.setLayoutManager(new GridLayoutManager(this, 4));
        // Until CityTopCallback hands up to 20 top cities to showHotCities, null shows the
        // fallback list.
        showHotCities(null);// 先显示默认列表
        QWeather.instance.geoCityTop(new GeoCityTopParameter().range(Range.CN).number(20).lang(Lang.ZH_HANS),
                new CityTopCallback(this));// 异步请求热门城市
        inCityList.setLayoutManager(new GridLayoutManager(this, 4));
        List<CityEntry> allCities = CityListLoader.loadAllCities(this);
        // A province tap passes a keyword to openSearch, which starts the chooser for a result.
        CityAdapter inCityAdapter = new CityAdapter(this, allCities, (fullName, name, location, id) -> openSearch(fullName));
        inCityList.setAdapter(inCityAdapter);
        outCityList.setLayoutManager(new GridLayoutManager(this, 4));
        ArrayList<CityEntry> continentList = new ArrayList<>();
        CityEntry asia = new CityEntry();
        asia.name = "亚洲";//市名
        asia.fullName = "亚洲";//区名
        continentList.add(asia);
        CityEntry europe = new CityEntry();
        europe.name = "欧洲";//市名
        europe.fullName = "欧洲";//区名
        continentList.add(europe);
        CityEntry america = new CityEntry();
        america.name = "美洲";//市名
        america.fullName = "美洲";//区名
        continentList.add(america);
        CityEntry oceania = new CityEntry();
        oceania.name = "大洋洲";//市名
        oceania.fullName = "大洋洲";//区名
        continentList.add(oceania);
        CityEntry africa = new CityEntry();
        africa.name = "非洲";//市名
        africa.fullName = "非洲";//区名
        continentList.add(africa);
        // A continent tap only shows a toast, for example 欧洲城市暂未开放.
        CityAdapter continentAdapter = new CityAdapter(this, continentList, (fullName, name, location, id) ->
                Toast.makeText(this, fullName + "城市暂未开放", Toast.LENGTH_SHORT).show());
        outCityList.setAdapter(continentAdapter);

        // The bounds are set in pixels because setCompoundDrawables uses the drawable's own
        // bounds; without them the icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_location_city);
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

    /**
     * 定位当前位置，并按经纬度查询所在城市
     */
    public final void locateCurrent() {
        // Each call also stops locating 10 s later, so a fix that never comes is given up.
        Toast.makeText(CityAddActivity2.this, "正在定位...", Toast.LENGTH_SHORT).show();
        // Success calls close instead of finish, so a first launch goes on to MainActivity;
        // failure opens the retry dialog.
        LocationHelper.requestLocation(CityAddActivity2.this, new CityLocator(this, this::close,
                () -> showLocateFailDialog(CityAddActivity2.this)));

        // 延迟 10 秒执行
        new Handler(Looper.getMainLooper()).postDelayed(LocationHelper::stop, 10000);
    }

    /**
     * 定位失败提示对话框（重试 / 知道了）
     */
    public static void showLocateFailDialog(CityAddActivity2 activity) {
        // The method is static and takes the activity explicitly; the retry button calls back into
        // that activity's locateCurrent.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_locate_fail);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 85% of the screen width in pixels, truncated to an int; for example,
            // 1080 px gives 918.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
            // A transparent window background leaves only the dialog layout's own drawing visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Outside taps do not close the dialog, but the back key still can, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.tv_fail_retry).setOnClickListener(v -> {
            // Dismissing first means a second failure opens its new dialog without this one still
            // on screen.
            dialog.dismiss();
            activity.locateCurrent();
        });

        dialog.findViewById(R.id.tv_fail_ok).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    //显示热门城市列表
    @Override
    public final void showHotCities(List<Location> cities) {
        // A null or empty reply falls back to the built-in list, so the grid is always filled.
        final List list = (cities != null && !cities.isEmpty()) ? cities : LocationUtils.fallbackList();
        hotCityTitle.setVisibility(View.VISIBLE);
        hotCityList.setVisibility(View.VISIBLE);
        LocationAdapter adapter = new LocationAdapter(this, list, location -> {
            // Coordinates are stored as "lon,lat"; the screen then leaves through close, so a
            // first launch continues to MainActivity.
            CityUtils.addCity(1, location.getName(), location.getLon() + "," + location.getLat(), "", "", location.getId());
            close();
        });
        hotCityList.setAdapter(adapter);
    }

    // 离开城市设置：首次启动时进入主界面
    public final void close() {
        // On a first launch MainActivity is started before finishing; otherwise finish just
        // returns to whatever screen lies beneath.
        if (firstLaunch) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    // 打开搜索界面
    public final void openSearch(String keyWord) {
        Log.d("CityAddActivity2", " keyWord  " + keyWord);
        if (Objects.isNull(keyWord)) {
            // The search screen is started without a result, so a city added there never reaches
            // onActivityResult and does not close this screen.
            Intent intent = new Intent(CityAddActivity2.this, CitySearchActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(CityAddActivity2.this, CityChooseActivity.class);
        intent.putExtra("key_word", keyWord);
        // 1 differs from CityChooseActivity.DEFAULT_GOMAIN (0), so the chooser answers when a
        // city is chosen, and onActivityResult goes on.
        intent.putExtra("gomain", 1);
        // Request code 1 is never checked in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK closes the screen; a chooser that is cancelled or
        // left with back keeps this screen open.
        if (resultCode == RESULT_OK) {
            close();
        }
    }
}

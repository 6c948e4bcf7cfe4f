/*
 * Shows the saved cities in a vertical list with their current weather. In edit mode the user can
 * reorder them by dragging; the user can also delete a city, or tap one to select it. The cities
 * list is a single ArrayList shared by CityManagerAdapter and DragCallBack, so both see every
 * change made to it. Each onResume reloads the list from CityDao and starts a refresh chain that
 * asks QWeather for one city's weather at a time. The chain moves on from each callback and
 * redraws the list when it reaches the end. A tap stores the row's position in the static
 * selectedCity and closes the screen.
 */
package com.valmeria.beautifulweather.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeria.beautifulweather.city.util.DragCallBack;

import app.base.BaseActivity;
import app.citylist.CityManagerAdapter;
import app.weather.dao.CityDao;

import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.view.CommonTitleBar;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.weather.huilong.love.R;

import java.util.ArrayList;

import model.CityItem;

public class CityManagerActivity extends BaseActivity {

    public CommonTitleBar titleBar;
    public DragCallBack dragCallback;
    public ItemTouchHelper touchHelper;
    /** The saved city tapped here, whose page the Home tab shows next; -1 for none. */
    public static int selectedCity = -1;
    public CityManagerAdapter cityAdapter;

    public CityDao cityStore;
    /**
     * A raw list of CityItem shared with cityAdapter and dragCallback. It is cleared and refilled
     * in place rather than replaced, so both keep seeing the same list.
     */
    public ArrayList cities;
    /**
     * The position of the city whose weather is being fetched; it equals cities.size() once the
     * chain has finished.
     */
    public int refreshIndex;
    /** Counts the weather chains started; a reply of an earlier chain is dropped. */
    public int refreshChain;
    public boolean editMode;// 当前是否处于编辑模式（拖拽排序）
    public static final int DEFAULT_VALUE = 0;

    /**
     * editMode and refreshIndex get their starting values here, while refreshChain starts at 0 as
     * a field default.
     */
    public CityManagerActivity() {
        this.editMode = false;
        this.refreshIndex = 0;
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

    @Override
    public final int getDefaultStatusMode() {
        return R.layout.activity_city_manager;
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void bindEvents() {
        // 初始化标题栏
        this.titleBar.configure(true, "城市管理", true, true,
                new CommonTitleBar.TitleBarListener() {
                    @Override
                    public void onBackClick() {
                        CityManagerActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCustomClick() {
                        // 编辑/完成模式切换
                        CityManagerActivity.this.editMode = !CityManagerActivity.this.editMode;
                        CityManagerActivity.this.cityAdapter.dragEnabled = CityManagerActivity.this.editMode;
                        CityManagerActivity.this.cityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSecondaryClick() {
                        // 添加城市：进入 CityAddActivity
                        CityManagerActivity.this.startActivity(new Intent(CityManagerActivity.this, CityAddActivity.class));
                    }
                });
    }

    @Override
    public final void setupViews() {
        this.titleBar = findViewById(R.id.title_bar);
        RecyclerView cityList = findViewById(R.id.rv_city_list);
        this.cityStore = CityDao.getInstance(this);// 获取城市存储
        this.cities = new ArrayList();
        this.cityAdapter = new CityManagerAdapter(this, cities);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(cityAdapter);// 挂上拖拽回调
        // DragCallBack receives the same list the adapter shows, so a drag reorders items that
        // both of them see.
        this.dragCallback = new DragCallBack(cityAdapter, cities);
        this.touchHelper = new ItemTouchHelper(this.dragCallback);
        this.touchHelper.attachToRecyclerView(cityList);
        this.cityAdapter.listener = new CityManagerAdapter.CityManagerListener() {
            @Override
            public void onCityClick(int position) {
                // The position counts rows in this list, which lacks the first stored entry
                // whenever loadCities dropped an empty name.
                selectedCity = position;
                finish();
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                // Dragging starts only when the adapter calls this listener, which hands the row
                // to the ItemTouchHelper.
                touchHelper.startDrag(holder);
            }

            @Override
            public void onDelete(CityItem city) {
                // Deletes by name from the store and removes the same object from the shared list
                // before redrawing.
                cityStore.deleteCity(city.cityName);
                cities.remove(city);
                cityAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list and its weather after returning from
        // CityAddActivity or any other screen.
        loadCities();
    }

    @Override
    public final void onBackPressed() {
        this.finish();
    }

    //加载城市列表
    public final void loadCities() {
        this.cities.clear();
        this.cities.addAll(this.cityStore.queryCities(this.cityStore.countCities()));// 若第一个城市名称为空，移除它
        // Only the first entry is checked, so an empty name further down stays in the list.
        if (this.cities.size() > 0 && TextUtils.isEmpty(((CityItem) this.cities.get(0)).cityName)) {
            this.cities.remove(0);
        }
        // Restarts the weather chain at the first city; an earlier chain still waiting on a reply
        // ends when that reply arrives.
        this.refreshIndex = DEFAULT_VALUE;
        this.refreshChain++;
        refreshWeather();
    }

    //刷新城市天气
    public final void refreshWeather() {
        // With an empty list the index starts equal to size 0, so the list is only redrawn. The
        // redraw is posted to the UI thread because the last step may run inside a weather
        // callback.
        if (this.refreshIndex == this.cities.size()) runOnUiThread(() -> cityAdapter.notifyDataSetChanged());
        else {// 优先用 lid，为空时用 location
            // lid is tried first and location second; for example, an empty lid with location
            // "116.41,39.92" queries by coordinates.
            String queryKey = ((CityItem) this.cities.get(this.refreshIndex)).lid;
            if (TextUtils.isEmpty(queryKey)) queryKey = ((CityItem) this.cities.get(this.refreshIndex)).location;
            // A city with neither key is skipped without a request, and the chain goes straight on
            // to the next city.
            if (TextUtils.isEmpty(queryKey)) {
                this.refreshIndex++;
                refreshWeather();
                return;
            }
            // The chain number is captured now so a reply can tell whether loadCities has
            // restarted the chain since this request was made.
            final int chain = this.refreshChain;
            // Requests current weather in Simplified Chinese and metric units.
            QWeather.instance.weatherNow(new WeatherParameter(queryKey).lang(Lang.ZH_HANS).unit(Unit.METRIC),
                    new Callback<WeatherNowResponse>() {
                        // Writes into the city refreshIndex points at, unless a later chain has
                        // started since the request.
                        @Override
                        public void onSuccess(WeatherNowResponse weatherNowResponse) {
                            // For example, two quick resumes set refreshChain to 2 while chain 1
                            // is still waiting; chain 1's reply sees 1 != 2 and stops, leaving
                            // chain 2 alone.
                            if (chain != CityManagerActivity.this.refreshChain) return;
                            ((CityItem) CityManagerActivity.this.cities.get(CityManagerActivity.this.refreshIndex)).temp = weatherNowResponse.getNow().getTemp();
                            ((CityItem) CityManagerActivity.this.cities.get(CityManagerActivity.this.refreshIndex)).icon = weatherNowResponse.getNow().getIcon();
                            ((CityItem) CityManagerActivity.this.cities.get(CityManagerActivity.this.refreshIndex)).weather = weatherNowResponse.getNow().getText();
                            // Moving on only after this city's reply keeps one request in flight
                            // per chain, in list order.
                            CityManagerActivity.this.refreshIndex++;
                            CityManagerActivity.this.refreshWeather();
                        }

                        @Override
                        public void onFailure(ErrorResponse errorResponse) {
                            if (chain != CityManagerActivity.this.refreshChain) return;
                            CityManagerActivity.this.refreshIndex++;// 本城市失败，索引前进，继续刷下一个
                            CityManagerActivity.this.refreshWeather();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            if (chain != CityManagerActivity.this.refreshChain) return;
                            CityManagerActivity.this.refreshIndex++;// 异常时同样前进
                            CityManagerActivity.this.refreshWeather();
                        }
                    });
        }
    }

}

/*
 * Lets the user search cities and save one, showing recent searches until text is typed.
 * setupViews builds the history and result lists with their adapters and click handlers. initData
 * loads at most ten history names from the searchhistory table, and bindEvents starts a city
 * lookup on each nonblank edit of the search box. Each lookup answer reaches CityLookupCallback,
 * which moves it to the main thread before any view changes. initData and the text listener use
 * the views, lists and adapters that setupViews assigns, so setupViews has to run first.
 */
package com.valmeria.beautifulweather.city.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.citylist.LocationSearchAdapter;
import app.citylist.SearchHistoryAdapter;
import app.handlers.ResultDispatcher;
import app.weather.CityUtils;
import app.weather.dao.DaoProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.db.bean.SearchHistoryBean;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;
import com.weather.huilong.love.R;

import java.util.ArrayList;

/**
 * 城市搜索Activity。
 * 提供城市搜索输入框、搜索历史展示、以及搜索结果列表。
 */
public class CitySearchActivity extends BaseActivity {

    private static final String TAG = "CitySearchActivity";

    public static final int DEFAULT_INDEX = 0;

    // ── 视图 ──────────────────────────────────────────
    public EditText searchInput;
    public TextView cancelButton;
    public TextView firstTipsView;
    public TextView historyTitleView;
    public RecyclerView historyList;
    public RecyclerView searchList;

    // ── 搜索结果列表数据 ────────────────────────────────
    public ArrayList searchResults;
    public LocationSearchAdapter searchAdapter;

    // ── 搜索历史数据 ────────────────────────────────────
    public ArrayList historyItems;
    public SearchHistoryAdapter historyAdapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is made transparent with dark icons, so the page background shows behind
        // it.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(true);
        bar.init();
    }

    // ── 页面内容实现 ─────────────────────────────────────
    @Override
    public final int getDefaultStatusMode() {
        // This is the layout for the page, and setupViews looks up its view ids.
        return R.layout.activity_city_search;
    }

    @Override
    public final void setupViews() {
        searchInput = findViewById(R.id.et_search_input);
        cancelButton = findViewById(R.id.tv_search_cancel);
        firstTipsView = findViewById(R.id.tv_search_first_tips);
        historyTitleView = findViewById(R.id.tv_search_history_title);
        historyList = findViewById(R.id.rv_search_history_list);
        searchList = findViewById(R.id.rv_search_list);

        Log.d(TAG, "  initView ");

        // 搜索结果列表
        searchResults = new ArrayList();
        searchAdapter = new LocationSearchAdapter(searchResults);
        // A result is saved as a city, and the search closes.
        searchAdapter.listener = position -> {
            Location location = (Location) searchResults.get(position);
            // Coordinates are joined as longitude then latitude, so lon 116.41 and lat 39.92 give
            // "116.41,39.92". The location id is passed last, and the two empty strings fill the
            // slots between.
            CityUtils.addCity(1, location.getName(), location.getLon() + "," + location.getLat(), "", "", location.getId());
            finish();
        };
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);

        // 搜索历史列表
        historyItems = new ArrayList();
        historyAdapter = new SearchHistoryAdapter(historyItems);
        // A past search is typed into the box again, which searches it.
        historyAdapter.listener = position -> searchInput.setText(((SearchHistoryBean) historyItems.get(position)).getName());
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public final void initData() {
        // Clearing first makes each call rebuild the history from the database rather than append
        // to rows already shown.
        this.historyItems.clear();

        // ── 从数据库查询搜索历史 ──────────────────────
        DaoProvider db = DaoProvider.getInstance(WeatherApplication.instance);
        // size becomes the LIMIT of the read below. It stays 0 when the count query fails or
        // returns no row, and LIMIT 0 then returns no history at all.
        int size = 0;
        int count;
        try {
            Cursor countCursor = db.helper.openDatabase().rawQuery("select count(*) from searchhistory", null);
            try {
                if (countCursor.moveToFirst()) {
                    count = countCursor.getInt(0);
                    size = count;
                } else {
                    size = 0;
                }
            } catch (Throwable error) {
                // If reading fails, the cursor is closed here and any failure to close is attached
                // as suppressed. The error is then rethrown to the outer catch, which only prints
                // it.
                if (countCursor != null) {
                    try {
                        countCursor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            countCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each query opens the database and closes it in its own finally, so the history read
            // below opens it again.
            db.helper.closeDatabase();
        }

        ArrayList data = new ArrayList();
        Cursor cursor = null;
        try {
            // Rows come by descending id, and the count is bound as a parameter. A count of 25
            // gives LIMIT 25, so every row is read before the trim to ten.
            cursor = db.helper.openDatabase().rawQuery(
                    "select * from searchhistory order by id desc limit " + " ? ",
                    new String[] {String.valueOf(size)}
            );
            while (cursor.moveToNext()) {
                SearchHistoryBean item = new SearchHistoryBean();
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                data.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.helper.closeDatabase();
        }
        int maxShow = 10;
        // Rows come newest first, so the ten newest are kept.
        if (data.size() > maxShow) {
            data.subList(maxShow, data.size()).clear();
        }
        // ── 数据库查询结束，将结果加入 historyItems ────────
        this.historyItems.addAll(data);
        this.historyAdapter.notifyDataSetChanged();

        // 根据历史是否为空切换提示
        if (this.historyItems.size() == 0) {
            this.firstTipsView.setVisibility(View.VISIBLE);
            this.historyTitleView.setVisibility(View.GONE);
            this.historyList.setVisibility(View.GONE);
        } else {
            this.firstTipsView.setVisibility(View.GONE);
            this.historyTitleView.setVisibility(View.VISIBLE);
            this.historyList.setVisibility(View.VISIBLE);
        }
        // Results start hidden, so the page opens on either the history or the first-use tip.
        this.searchList.setVisibility(View.GONE);
    }

    @Override
    public final void bindEvents() {
        this.cancelButton.setOnClickListener(v -> finish());
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CitySearchActivity activity;
                // Trimming makes a box holding only spaces count as empty, and " Hello " searches
                // "Hello". Every nonblank change starts its own lookup, so typing five letters
                // sends five requests.
                if (s.toString().trim().length() > 0) {
                    activity = CitySearchActivity.this;
                    activity.searchCity(s.toString().trim());
                } else {
                    activity = CitySearchActivity.this;
                    // An empty box hides the results and the first-use tip and shows the history
                    // title and list, even when the history holds no rows.
                    activity.searchList.setVisibility(View.GONE);
                    activity.firstTipsView.setVisibility(View.GONE);
                    activity.historyTitleView.setVisibility(View.VISIBLE);
                    activity.historyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // ── 搜索城市 ─────────────────────────────────────────
    /**
     * 执行城市搜索。
     */
    public final void searchCity(final String keyword) {
        // The lookup is limited to China, asks for at most 20 matches and wants names in
        // simplified Chinese.
        GeoCityLookupParameter params =
                new GeoCityLookupParameter(keyword)
                        .range(Range.CN)
                        .number(20)
                        .lang(Lang.ZH_HANS);
        // A new callback is built for each call and carries the keyword, so each answer is paired
        // with the text it was made for.
        QWeather.instance.geoCityLookup(params, new CityLookupCallback(this, keyword));
    }

    /**
     * One lookup's answer. Every outcome is posted with runOnUiThread, since views must only be
     * touched on the main thread; a failure empties the result list.
     */
    public static final class CityLookupCallback implements Callback<GeoCityLookupResponse> {
        /**
         * The activity is held so the callback can post to its UI thread and reach its result list
         * and adapter.
         */
        public final CitySearchActivity outer;
        public final String keyword;

        public CityLookupCallback(CitySearchActivity outer, String keyword) {
            this.outer = outer;
            this.keyword = keyword;
        }

        @Override
        public void onSuccess(GeoCityLookupResponse response) {
            // 成功回调 - 在主线程更新 UI
            outer.runOnUiThread(new ResultDispatcher(this, response, keyword, 0));
        }

        @Override
        public void onFailure(ErrorResponse errorResponse) {
            showFailure();
        }

        @Override
        public void onException(Throwable throwable) {
            showFailure();
        }

        private void showFailure() {
            // Both failure paths end here: the result list is emptied, the adapter is told to
            // redraw, and a short toast says the search failed.
            outer.runOnUiThread(() -> {
                outer.searchResults.clear();
                outer.searchAdapter.notifyDataSetChanged();
                Toast.makeText(outer, "搜索失败", Toast.LENGTH_SHORT).show();
            });
        }
    }
}

/*
 * Shows the answer to a city search in the search screen and records the typed query in the search
 * history table. The result list is brought into view and the tips and history views are hidden.
 * The previous results are replaced by the returned locations that LocationUtils accepts as
 * Chinese, and the adapter is notified. The query is then written to history, and a toast appears
 * when no location was kept.
 */
package app.handlers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.valmeria.beautifulweather.WeatherApplication;
import com.valmeria.beautifulweather.city.activity.CitySearchActivity;
import com.valmeria.beautifulweather.db.bean.SearchHistoryBean;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.location.LocationUtils;
import app.weather.dao.DaoProvider;

/**
 * Runnable whose run() branches on kind; kind 0, a city search's answer, is the only one.
 */
public final class ResultDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object data;

    /**
     * Arguments arrive as callback, response, query, type; in the fields, payload holds the
     * response and data holds the query.
     */
    public ResultDispatcher(Object callback, Object response, Object query, int type) {
        kind = type;
        target = callback;
        payload = response;
        data = query;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CitySearchActivity.CityLookupCallback listener = (CitySearchActivity.CityLookupCallback) target;
                GeoCityLookupResponse response = (GeoCityLookupResponse) payload;
                String city = (String) data;
                CitySearchActivity host = listener.outer;
                host.searchList.setVisibility(View.VISIBLE);
                host.firstTipsView.setVisibility(View.GONE);
                host.historyTitleView.setVisibility(View.GONE);
                host.historyList.setVisibility(View.GONE);
                listener.outer.searchResults.clear();
                List<Location> locations = response.getLocation();
                ArrayList<Location> accepted = new ArrayList<>();
                // A null location list is treated as no matches, which leads to the empty-results
                // toast below.
                if (locations != null) {
                    for (Location location : locations) {
                        if (LocationUtils.isChinaLocation(location)) {
                            accepted.add(location);
                        }
                    }
                }
                listener.outer.searchResults.addAll(accepted);
                listener.outer.searchAdapter.notifyDataSetChanged();
                Objects.requireNonNull(listener.outer);
                // History is written even when no result passed the filter, and it uses the query
                // text rather than any returned name.
                DaoProvider dao = DaoProvider.getInstance(WeatherApplication.instance);
                SearchHistoryBean bean = new SearchHistoryBean();
                bean.setName(city);
                // Locking on the DAO instance keeps the look-up, delete and insert together as one
                // step against other threads that lock the same instance.
                synchronized (dao) {
                    ContentValues values = new ContentValues();
                    values.put("name", bean.getName());
                    SQLiteDatabase database = dao.helper.openDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.query("searchhistory", null, "name = ?",
                                new String[]{bean.getName()}, null, null, null);
                        // Replace an existing entry with the same name
                        if (cursor != null && cursor.getCount() > 0) {
                            database.delete("searchhistory", "name = ?", new String[]{bean.getName()});
                        }
                        database.insert("searchhistory", null, values);
                    } finally {
                        // The cursor and the helper's database are closed in finally, so they are
                        // released even when the query, delete or insert throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                        dao.helper.closeDatabase();
                    }
                }
                if (listener.outer.searchResults.isEmpty()) {
                    Toast.makeText(listener.outer, "暂无中国城市结果", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}

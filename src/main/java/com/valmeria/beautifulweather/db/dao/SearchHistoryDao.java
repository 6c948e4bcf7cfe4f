/*
 * Keeps a recent-search list in the searchhistory table through a shared DatabaseHelper. insert
 * removes any earlier row with the same name before adding it again, so each name appears once.
 * query lists the names newest first by descending id.
 */
package com.valmeria.beautifulweather.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valmeria.beautifulweather.db.bean.SearchHistoryBean;
import db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    private static volatile SearchHistoryDao instance;
    private static final String tblName = "searchhistory";
    private final DatabaseHelper helper;

    public SearchHistoryDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public static SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchHistoryDao.class) {
                if (instance == null) {
                    instance = new SearchHistoryDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * The existence check, delete and insert run on one open database, and synchronized keeps two
     * inserts on the same instance from interleaving. Example: with rows a then b, inserting a
     * deletes the old a and adds a new row after b, so query lists a before b.
     */
    public synchronized void insert(SearchHistoryBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("name", bean.getName());
        SQLiteDatabase db = helper.openDatabase();
        Cursor cursor = db.query("searchhistory", null, "name = ?", new String[]{bean.getName()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            db.delete("searchhistory", "name = ?", new String[]{bean.getName()});
        }
        if (cursor != null) {
            cursor.close();
        }
        db.insert(tblName, null, cv);
        helper.closeDatabase();

    }

    /**
     * Returns up to limit names, highest id first. An error leaves the list partial, and the
     * finally block always closes the cursor and the database.
     */
    public List<SearchHistoryBean> query(int limit) {
        List<SearchHistoryBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.openDatabase().rawQuery("select * from searchhistory order by id desc limit  ? ", new String[]{String.valueOf(limit)});
            while (cursor.moveToNext()) {
                SearchHistoryBean bean = new SearchHistoryBean();
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.closeDatabase();
        }
        return list;
    }


    /**
     * Returns 0 if the count query fails or yields no row.
     */
    public int getTb_count() {
        int count = 0;
        try {
            try (
                    Cursor cursor = helper.openDatabase().rawQuery("select count(*) from searchhistory", null)) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            helper.closeDatabase();
        }
        return count;
    }
}

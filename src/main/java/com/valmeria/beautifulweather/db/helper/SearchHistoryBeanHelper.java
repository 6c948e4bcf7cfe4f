package com.valmeria.beautifulweather.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps search history in its own file, shared through one helper and a reference-counted handle.
 */
public class SearchHistoryBeanHelper extends SQLiteOpenHelper {
    private static final String dbName = "searchhistories.db";//搜索记录
    private static final int version = 1;

    private static volatile SearchHistoryBeanHelper instance;

    public SearchHistoryBeanHelper(Context context) {
        super(context, dbName, null, version);
    }

    /**
     * Double-checked locking on the class; volatile makes the helper's construction visible before
     * its reference is used.
     */
    public static SearchHistoryBeanHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchHistoryBeanHelper.class) {
                if (instance == null) {
                    instance = new SearchHistoryBeanHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when searchhistories.db is first created; existing files keep their old
        // schema.
        String sql1 = "create table searchhistory(id  integer primary key autoincrement not null, " +
                "name text)";

        db.execSQL(sql1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private SQLiteDatabase db;
    private final AtomicInteger concurrentNumber = new AtomicInteger();

    /*
    * 定义打开数据库方法
    * */
    public SQLiteDatabase getDB() {
        // The count goes 0 to 1 only for the first open, so only that call opens the database.
        if (concurrentNumber.incrementAndGet() == 1) {
            db = getWritableDatabase();
        }
        return db;
    }

    /*
    * 定义关闭数据库方法
    * */
    public void closeDB() {
        // Reaching zero means no holder remains, so only then is the shared handle closed.
        if (concurrentNumber.decrementAndGet() == 0) {
            if (db != null)
                db.close();
        }
    }
}

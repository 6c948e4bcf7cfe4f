package com.valmeria.beautifulweather.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens cities.db through one process-wide helper and shares one writable handle among callers
 * using a reference count.
 */
public class CityBeanHelper extends SQLiteOpenHelper {
    private static final String dbName = "cities.db";
    private static final int version = 1;

    private static volatile CityBeanHelper instance;

    public CityBeanHelper(Context context) {
        super(context, dbName, null, version);
    }

    /**
     * Double-checked locking; the volatile field lets other threads see only a fully built helper.
     */
    public static CityBeanHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CityBeanHelper.class) {
                if (instance == null) {
                    instance = new CityBeanHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when cities.db does not exist yet, so column changes here do not reach
        // databases already created.
        String sql1 = "create table city(" +
                "id  integer primary key autoincrement not null, type integer, city_name text," +
                "location text, temprature text, weather text, lid text)";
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
        // Only the first caller opens the database; later callers get the same handle. Each getDB
        // needs exactly one matching closeDB.
        if (concurrentNumber.incrementAndGet() == 1) {
            db = getWritableDatabase();
        }
        return db;
    }

    /*
    * 定义关闭数据库方法
    * */
    public void closeDB() {
        // Closes only when the last holder releases; two getDB calls followed by one closeDB leave
        // it open.
        if (concurrentNumber.decrementAndGet() == 0) {
            if (db != null)
                db.close();
        }
    }
}

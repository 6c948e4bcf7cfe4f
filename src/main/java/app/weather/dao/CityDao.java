/*
 * Stores saved cities in the city table through a lazily created, shared CityDatabaseHelper, with
 * one CityDao per process through getInstance. Each method opens the database, does its read or
 * write, and calls closeDatabase in a finally block, so open and close stay paired even when a
 * step throws. saveCity updates the existing type-0 rows instead of adding another such row, and
 * inserts in every other case.
 */
package app.weather.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import db.CityDatabaseHelper;
import model.CityItem;

public final class CityDao {
    public static volatile CityDao instance;
    public final CityDatabaseHelper helper;

    /**
     * Creates the shared helper with double-checked locking on CityDatabaseHelper.class. Only the
     * first call's context builds it; later contexts are ignored, and every CityDao reuses that
     * helper.
     */
    public CityDao(Context context) {
        if (CityDatabaseHelper.instance == null) {
            synchronized (CityDatabaseHelper.class) {
                if (CityDatabaseHelper.instance == null) {
                    CityDatabaseHelper.instance = new CityDatabaseHelper(context);
                }
            }
        }
        this.helper = CityDatabaseHelper.instance;
    }

    /**
     * Returns the one shared CityDao, creating it on the first call. The volatile field lets a
     * thread that skips the lock see a fully built instance, and context arguments after the first
     * are ignored.
     */
    public static CityDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CityDao.class) {
                if (instance == null) {
                    instance = new CityDao(context);
                }
            }
        }
        return instance;
    }
    /**
     * Synchronized so that the count, update and insert run as one step against other saveCity
     * calls. For example, if the table holds 3 rows and one has type 0, saving a type-0 city
     * updates that row and inserts nothing. An empty table, an update that changes no row, or any
     * other type leads to an insert.
     */
    public final synchronized void saveCity(CityItem city) {
        int count = countCities();
        if (count != 0 && city.type == 0) {
            if (updateCity(city) > 0) return;
        }
        try {
            // 在写操作中获取 SQLiteDatabase
            SQLiteDatabase db = helper.openDatabase();
            ContentValues values = new ContentValues();
            values.put("city_name", city.cityName);
            values.put("lid", city.lid);
            values.put("location", city.location);
            values.put("weather", city.weather);
            // The column is spelled temprature, and queryCities and updateCity read and write that
            // same name.
            values.put("temprature", city.temperature);
            values.put("type", city.type);
            db.insert("city", null, values);
        } finally {
            helper.closeDatabase();
        }
    }

    @SuppressLint("Range")
    public final List<CityItem> queryCities(int limit) {
        Cursor cursor = null;
        List<CityItem> cityList = new ArrayList<>();
        try {
            // 在读操作中获取 SQLiteDatabase
            SQLiteDatabase db = helper.openDatabase();
            cursor = db.rawQuery("select * from city order by id asc limit  ? ", new String[]{String.valueOf(limit)});
            while (cursor.moveToNext()) {
                CityItem cityItem = new CityItem();
                cityItem.cityName = cursor.getString(cursor.getColumnIndex("city_name"));
                cityItem.location = cursor.getString(cursor.getColumnIndex("location"));
                cityItem.type = cursor.getInt(cursor.getColumnIndex("type"));
                cityItem.id = cursor.getInt(cursor.getColumnIndex("id"));
                cityItem.lid = cursor.getString(cursor.getColumnIndex("lid"));
                cityItem.weather = cursor.getString(cursor.getColumnIndex("weather"));
                cityItem.temperature = cursor.getString(cursor.getColumnIndex("temprature"));
                cityList.add(cityItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is still null if openDatabase or rawQuery threw.
            if (cursor != null) cursor.close();
            helper.closeDatabase();
        }
        return cityList;
    }
    /**
     * Returns the row count, or 0 when the query fails, because exceptions are printed and
     * swallowed. A caller such as saveCity cannot tell an empty table from a failure.
     */
    public final int countCities() {
        int total = 0;
        try {
            try {
                // 在读操作中获取 SQLiteDatabase
                SQLiteDatabase db = helper.openDatabase();
                Cursor cursor = db.rawQuery("select count(*) from city", null);
                try {
                    if (cursor.moveToFirst()) {
                        total = cursor.getInt(0);
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            helper.closeDatabase();
        }
        return total;
    }
    /**
     * Deletes the saved cities of that name.
     */
    public final void deleteCity(String cityName) {
        // Matches city_name exactly and ignores type, so this can also remove the type-0 row that
        // saveCity updates. No match is not an error.
        try {
            helper.openDatabase().delete("city", "city_name = ?", new String[]{cityName});
        } finally {
            helper.closeDatabase();
        }
    }

    /**
     * Ignores city.type and id. It writes name, location, weather, temperature and lid into every
     * row whose type is 0 and returns how many rows changed, which saveCity uses to decide whether
     * to insert.
     */
    public final int updateCity(CityItem city) {
        try {
            ContentValues values = new ContentValues();
            values.put("city_name", city.cityName);
            values.put("location", city.location);
            values.put("weather", city.weather);
            values.put("temprature", city.temperature);
            values.put("lid", city.lid);
            // 在写操作中获取 SQLiteDatabase
            SQLiteDatabase db = helper.openDatabase();
            return db.update("city", values, "type = ?", new String[]{"0"});
        } finally {
            helper.closeDatabase();
        }
    }
}

/*
 * Stores the city list in the city table through a shared CityDatabaseHelper, opening the database
 * for each operation and closing it right after. Rows are read back oldest first by id. A row with
 * type 0 is updated in place on insert rather than duplicated. updateAll rewrites the whole list
 * by deleting as many rows as getTb_count reports and then inserting each bean in order through
 * insert.
 */
package com.valmeria.beautifulweather.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.valmeria.beautifulweather.city.bean.CityListBean;
import db.CityDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
    private static volatile CityDao instance;
    private static final String tblName = "city";
    private final CityDatabaseHelper helper;

    public CityDao(Context context) {
        helper = CityDatabaseHelper.getInstance(context);
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance; the context passed
     * on later calls is ignored.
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
     * Once the table has a type 0 row, a type 0 bean overwrites it instead of adding one.
     */
    public synchronized void insert(CityListBean bean) {
        // The type 0 rows are counted in a separate open and close before the write opens the
        // database again.
        SQLiteDatabase countDb = helper.openDatabase();
        long locationRows = DatabaseUtils.queryNumEntries(countDb, tblName, "type = 0");
        helper.closeDatabase();
        // For example, if one type 0 row is present, a type 0 bean for another city overwrites
        // that row. A bean of any other type, or a type 0 bean on a table with no type 0 row,
        // becomes a new row.
        if (locationRows != 0 && bean.getType() == 0)
            updateLocationWeather(bean);
        else {
            ContentValues cv = new ContentValues();
            cv.put("city_name", bean.getCity_name());
            cv.put("lid", bean.getLid());
            cv.put("location", bean.getLocation());
            cv.put("weather", bean.getWeather());
            cv.put("temprature", bean.getTemprature());
            cv.put("type", bean.getType());
            SQLiteDatabase db = helper.openDatabase();
            db.insert(tblName, null, cv);
            helper.closeDatabase();
        }
    }

    /**
     * Returns at most limit rows in ascending id order. On an error the rows read so far are
     * returned, and the cursor and database are closed in every case.
     */
    public List<CityListBean> query(int limit) {
        List<CityListBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.openDatabase().rawQuery("select * from city order by id asc limit  ? ", new String[]{String.valueOf(limit)});
            while (cursor.moveToNext()) {
                CityListBean bean = new CityListBean();
                bean.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
                bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setLid(cursor.getString(cursor.getColumnIndex("lid")));
                bean.setWeather(cursor.getString(cursor.getColumnIndex("weather")));
                bean.setTemprature(cursor.getString(cursor.getColumnIndex("temprature")));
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
     * Removes the limit rows with the lowest ids, so a limit of 0 deletes nothing. Errors are
     * swallowed, but the database is still closed.
     */
    public void deleteAll(int limit) {

        try {
            String sql = "delete from city where id in (select id from city order by id asc limit "
                    + limit
                    +")";
            helper.openDatabase().execSQL(sql);
            helper.closeDatabase();
        } catch (Exception e) {
            helper.closeDatabase();
        }

    }

    /**
     * Removes every row whose city_name equals city, including a type 0 row.
     */
    public void deleteByName(String city) {
        try {
            helper.openDatabase().execSQL("delete from " + tblName + " where city_name = ?", new Object[]{city});
            helper.closeDatabase();
        } catch (Exception e) {
            helper.closeDatabase();
        }

    }

    /**
     * Writes every bean field except type and id into every row whose type is 0.
     */
    public void updateLocationWeather(CityListBean bean) {// 更新定位城市（type为0）的天气信息
        SQLiteDatabase db = helper.openDatabase();
        db.execSQL("update city set city_name = ?"
                + " , location = ?"
                + " , weather = ?"
                + " , temprature = ?"
                + " , lid = ?"
                + " where type = 0 ",
                new Object[]{bean.getCity_name(), bean.getLocation(), bean.getWeather(),
                        bean.getTemprature(), bean.getLid()});
        helper.closeDatabase();
    }

    /**
     * Counting first makes deleteAll empty the table. As a result, the first type 0 bean in list
     * is inserted as a new row and any later type 0 bean overwrites it. If counting fails it
     * returns 0, so the old rows stay and the list is appended after them.
     */
    public void updateAll(List<CityListBean> list) {
        deleteAll(getTb_count());

        for (int i = 0; i < list.size(); i++) {
            insert(list.get(i));
        }
    }

    /**
     * Returns 0 when the query fails or yields no row.
     */
    public int getTb_count() {
        int count = 0;
        try {
            try (
                    Cursor cursor = helper.openDatabase().rawQuery("select count(*) from city", null)) {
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

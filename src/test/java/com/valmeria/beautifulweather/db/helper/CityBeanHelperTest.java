package com.valmeria.beautifulweather.db.helper;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityBeanHelperTest {

    @Test
    public void createsTheCityTableAndSharesOneHandle() {
        CityBeanHelper helper = CityBeanHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getDB();
        ContentValues values = new ContentValues();
        values.put("type", 1);
        values.put("city_name", "Hangzhou");
        values.put("lid", "101210101");
        db.insert("city", null, values);
        assertEquals(db, helper.getDB());
        try (Cursor cursor = db.rawQuery("select city_name, lid from city", null)) {
            cursor.moveToFirst();
            assertEquals("Hangzhou", cursor.getString(0));
            assertEquals("101210101", cursor.getString(1));
        }
        helper.closeDB();
        helper.closeDB();
    }
}

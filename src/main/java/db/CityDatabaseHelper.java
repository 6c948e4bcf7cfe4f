package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens cities.db through one process-wide helper and shares one writable handle among callers
 * using a reference count.
 */
public class CityDatabaseHelper extends SQLiteOpenHelper {
    private static final String dbName = "cities.db";
    private static final int version = 1;

    public static volatile CityDatabaseHelper instance;

    public CityDatabaseHelper(Context context) {
        super(context, dbName, null, version);
    }

    /**
     * Double-checked locking; the volatile field lets other threads see only a fully built helper.
     */
    public static CityDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CityDatabaseHelper.class) {
                if (instance == null) {
                    instance = new CityDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when cities.db does not exist yet, so column changes here do not reach
        // databases already created.
        String sql = "create table city(" +
                "id  integer primary key autoincrement not null, type integer, city_name text," +
                "location text, temprature text, weather text, lid text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private SQLiteDatabase db;
    private final AtomicInteger concurrentNumber = new AtomicInteger();

    /*
    * 定义打开数据库方法
    * */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first caller opens the database; later callers get the same handle. Each
        // openDatabase needs exactly one matching closeDatabase.
        if (concurrentNumber.incrementAndGet() == 1) {
            db = getWritableDatabase();
        }
        return db;
    }

    /*
    * 定义关闭数据库方法
    * */
    public synchronized void closeDatabase() {
        // Closes only when the last holder releases; two openDatabase calls followed by one
        // closeDatabase leave it open.
        if (concurrentNumber.decrementAndGet() == 0) {
            if (db != null)
                db.close();
        }
    }
}

/*
 * Keeps the search-history SQLite database behind a lazily created singleton. Its single table
 * holds names with autoincrement ids. openDatabase and closeDatabase share one handle and count
 * the holders, so the database closes only when the last holder releases it.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String dbName = "searchhistories.db";//搜索记录
    private static final int version = 1;

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    public static volatile DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, dbName, null, version);
    }

    /**
     * Only the context from the first call is used; later calls return the same helper.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table searchhistory(id  integer primary key autoincrement not null, " +
                "name text)";

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private SQLiteDatabase db;
    /**
     * Number of openDatabase calls not yet matched by a closeDatabase.
     */
    private final AtomicInteger concurrentNumber = new AtomicInteger();

    /*
    * 定义打开数据库方法
    * */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first holder opens the database; later callers share the same handle.
        if (concurrentNumber.incrementAndGet() == 1) {
            db = getWritableDatabase();
        }
        return db;
    }

    /*
    * 定义关闭数据库方法
    * */
    public synchronized void closeDatabase() {
        // Two opens followed by one close leave the database open; it closes only when the count
        // reaches zero.
        if (concurrentNumber.decrementAndGet() == 0) {
            if (db != null)
                db.close();
        }
    }
}

/*
 * Keeps one process-wide DaoProvider whose helper is the shared DatabaseHelper, creating both
 * lazily with double-checked locking. Only the first Context passed builds the helper; any later
 * getInstance or constructor call reuses it and ignores its own context.
 */
package app.weather.dao;

import android.content.Context;

import db.DatabaseHelper;

public final class DaoProvider {
    public static volatile DaoProvider instance;
    public final DatabaseHelper helper;
    public DaoProvider(Context context) {
        if (DatabaseHelper.instance == null) {
            synchronized (DatabaseHelper.class) {
                if (DatabaseHelper.instance == null) {
                    DatabaseHelper.instance = new DatabaseHelper(context);
                }
            }
        }
        helper = DatabaseHelper.instance;
    }
    public static DaoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoProvider.class) {
                if (instance == null) {
                    instance = new DaoProvider(context);
                }
            }
        }
        return instance;
    }

}

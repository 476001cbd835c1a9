/*
 * A process-wide singleton that reads and updates per-table version numbers in t_version, in the
 * same SQLite file the other helpers open, looking them up by table name. The public constants are
 * table names that can be passed as that name. Methods are synchronized and open and close the
 * database on every call; exceptions are not caught.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VersionOpenHelper extends SQLiteOpenHelper {

    public static final String TABLE_CATEGORY = "t_category";
    public static final String TABLE_BRAND = "t_brand";
    public static final String TABLE_DEVICE = "t_device";
    public static final String TABLE_ADDRESS = "t_address";
    public static final String TABLE_FILTER = "t_filter";
    public static final String TABLE_SORT = "t_sort";

    private static VersionOpenHelper instance;
    private static final String TAG = "VersionOpenHelper";
    private final String TABLE_NAME = "t_version";

    /**
     * The instance is created once under the class lock; only the context passed on that first
     * call is used, and later contexts are ignored.
     */
    public static VersionOpenHelper getInstance(Context context) {
        synchronized (VersionOpenHelper.class) {
            if (null == instance) {
                instance = new VersionOpenHelper(context);
            }
        }
        return instance;
    }

    private VersionOpenHelper(Context context) {
        super(context, "filterRules5.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so a stored version higher than 1 does not make opening fail.
        Log.e(TAG, "onDowngrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);

    }

    /**
     * 获取表版本号
     */
    public synchronized int getTableVersion(String tablename) {
        // Stays 0 when the table name has no row in t_version.
        int res = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            // Only the first matching row's version is read.
            Cursor cursor = db.rawQuery("select version from " + TABLE_NAME + " where name = ? ", new String[]{String.valueOf(tablename)});
            if (cursor.moveToNext()) {
                res = cursor.getInt(0);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

        return res;
    }

    /**
     * 修改表版本号
     */
    public synchronized void updateTableVersion(String tablename, int version) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("version", version);
            // Only an existing row is changed; for a name with no row nothing is inserted, and
            // getTableVersion keeps returning 0.
            db.update(TABLE_NAME, cv, "name = ?", new String[]{tablename});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closing the singleton's database here means each call reopens it.
            db.close();
        }
    }


}

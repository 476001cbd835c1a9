/*
 * Returns every row of t_sort from the shared SQLite file, ordered by the sort column. Exceptions
 * are not caught: the transaction is ended without success and the database closed before they
 * reach the caller.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garlatro.mmdealer.entity.SortEntity;

import java.util.ArrayList;

public class SortOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "SortOpenHelper";
    private final String TABLE_NAME = "t_sort";

    public SortOpenHelper(Context context) {
        super(context, "filterRules5.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overrides the default behaviour, which throws on downgrade, and only logs, so opening goes
     * on when the stored version is above 1.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onDowngrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);
    }

    /**
     * 获取所有
     */
    public synchronized ArrayList<SortEntity> getAllData() {
        String sql = "select * from " + TABLE_NAME + " order by sort";

        ArrayList<SortEntity> dataList = new ArrayList<SortEntity>();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // The query runs inside a transaction on a writable database even though it only
            // reads.
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SortEntity obj = new SortEntity(cursor);
                dataList.add(obj);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The database is closed after each call and reopened by the next one.
            db.close();
        }

        return dataList;
    }
}

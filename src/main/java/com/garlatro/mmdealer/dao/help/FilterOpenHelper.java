/*
 * Reads filter rules from t_filter in the shared SQLite file: top-level keyword rules, or the
 * child rows of one parent, each ordered by the sort column. Unlike DeviceOpenHelper, exceptions
 * are not caught here; the finally block ends the transaction without success and closes the
 * database, and the exception then reaches the caller.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garlatro.mmdealer.entity.FilterEntity;

import java.util.ArrayList;

public class FilterOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "FilterOpenHelper";
    private final String TABLE_NAME = "t_filter";

    public FilterOpenHelper(Context context) {
        super(context, "filterRules5.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The default SQLiteOpenHelper throws when the stored version is higher than the requested
     * one; overriding it just to log lets the open go on, after which the stored version is set to
     * 1.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onDowngrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);
    }

    /**
     * 获取关键字过滤规则
     */
    public synchronized ArrayList<FilterEntity> getKeywordList() {
        // Top-level rules are those whose parentid equals the text '0'.
        String sql = "select * from " + TABLE_NAME + " where parentid = '0' order by sort ";

        ArrayList<FilterEntity> dataList = new ArrayList<FilterEntity>();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                FilterEntity obj = new FilterEntity(cursor);
                dataList.add(obj);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

        return dataList;
    }

    /**
     * 获取组列表
     */
    public synchronized ArrayList<FilterEntity> getGroupData(String parentid) {
        String sql = "select * from " + TABLE_NAME + " where parentid = ? order by sort ";

        ArrayList<FilterEntity> dataList = new ArrayList<FilterEntity>();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // String.valueOf turns a null parentid into the text "null", so null matches only rows
            // whose parentid is that text.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentid)});
            while (cursor.moveToNext()) {
                FilterEntity obj = new FilterEntity(cursor);
                dataList.add(obj);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

        return dataList;
    }


}

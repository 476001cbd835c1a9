/*
 * Stores and queries t_category in the shared DbInfo.DB_NAME database. Each row links a category
 * (cid, c_parentid) to a brand (bid) and carries name, series and spec values. clear and insert
 * replace the table. getSeriesList gives one row per series for a cid and bid, getGroupData gives
 * the rows of a single series, and getAllData returns the whole table. Every query method catches
 * and logs any Exception through Logger and returns the rows read so far rather than throwing.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.Logger;

import com.garlatro.mmdealer.entity.CategoryEntity;

import java.util.ArrayList;

public class CategoryOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "CategoryOpenHelper";
    private final String TABLE_NAME = "t_category";

    public CategoryOpenHelper(Context context) {
        super(context, DbInfo.DB_NAME, null, 1);
    }

    /**
     * Creates no tables, so t_category must already exist in the database file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onDowngrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);
    }

    /**
     * Removes every row in one transaction.
     */
    public synchronized void clear() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public synchronized void insert(ArrayList<CategoryEntity> data) {
        // Null or empty input returns before the database is opened.
        if (data == null || data.size() == 0) return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // One transaction for the batch. An exception in the loop rolls back every row
            // inserted before it.
            db.beginTransaction();
            for (CategoryEntity entity : data) {
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(entity.getId()));
                values.put("cid", Integer.valueOf(entity.getCid()));
                values.put("bid", Integer.valueOf(entity.getBid()));
                values.put("name", entity.getName());
                values.put("sort", Integer.valueOf(entity.getSort()));
                values.put("c_parentid", Integer.valueOf(entity.getC_parentid()));
                values.put("series", entity.getSeries());
                values.put("series_letter", entity.getSeries_letter());
                values.put("series_num", Integer.valueOf(entity.getSeries_num()));
                values.put("spec", entity.getSpec());
                // A row the table rejects makes insert return -1 without throwing, and the rest
                // still commit.
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Passing -1 for cid or bid drops that condition. Starting with where 1=1 lets each optional
     * clause begin with and. Example: cid 3 and bid -1 give "where 1=1 and cid = '3' group by
     * series order by series_letter,series_num", which is one row per series ordered by letter,
     * then number.
     */
    public synchronized ArrayList<CategoryEntity> getSeriesList(int cid, int bid) {
        ArrayList<CategoryEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("select * from ").append(TABLE_NAME).append(" where 1=1 ");

            if (cid != -1) {
                builder.append(" and cid = '").append(cid).append("' ");
            }
            if (bid != -1) {
                builder.append(" and bid = '").append(bid).append("' ");
            }
            builder.append(" group by series order by series_letter,series_num ");

            String sql = builder.toString();
            Log.i(TAG, "getSeriesList: sql= " + sql);
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(new CategoryEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Same optional cid and bid filters as getSeriesList, plus a series match when series is
     * non-null. Rows come back sorted by name.
     */
    public synchronized ArrayList<CategoryEntity> getGroupData(int cid, int bid, String series, String cParentid) {
        ArrayList<CategoryEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            StringBuilder builder = new StringBuilder();
            ArrayList<String> args = new ArrayList<>();
            builder.append("select * from ").append(TABLE_NAME).append(" where 1=1 ");

            if (cid != -1) {
                builder.append(" and cid = '").append(cid).append("' ");
            }
            if (bid != -1) {
                builder.append(" and bid = '").append(bid).append("' ");
            }
            // series is bound through a placeholder, so args holds exactly one value per ? in the
            // statement: none or one.
            if (series != null) {
                builder.append(" and series = ? ");
                args.add(series);
            }

            builder.append(" order by name ");

            String sql = builder.toString();

            Log.i(TAG, "getGroupData: " + sql);
            // With no series, args is empty and the query runs with no bind values.
            Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                list.add(new CategoryEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Returns every row in storage order. A failure leaves the list partial or empty.
     */
    public synchronized ArrayList<CategoryEntity> getAllData() {
        ArrayList<CategoryEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(new CategoryEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }
}

/*
 * Serves brand rows from t_brand in the shared DbInfo.DB_NAME database, many of them filtered by
 * category through t_category. A category filter takes every bid from t_category rows whose cid or
 * c_parentid equals the given id, so a parent category also pulls in the brands of its children.
 * Keyword methods give one row per keyword for an index, then the brands under a single keyword.
 * Hot methods give brands with a non-zero is_hot. Each call opens the writable database, reads
 * inside a transaction and closes the database before returning, while clear and insert replace
 * the table's contents.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garlatro.mmdealer.activity.pick.BrandPickModel;
import com.garlatro.mmdealer.entity.BrandEntity;

import java.util.ArrayList;

public class BrandOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "BrandOpenHelper";
    private final String TABLE_NAME = "t_brand";

    /**
     * Each object gets its own helper, and synchronized only orders calls made on that same
     * object.
     */
    public BrandOpenHelper(Context context) {
        super(context, DbInfo.DB_NAME, null, 1);
    }

    /**
     * Creates no tables, so t_brand and t_category must already exist in the database file for
     * these queries to run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Logs the versions instead of letting the base class throw when the stored version is above
     * 1.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onDowngrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);
    }

    /**
     * group by keyword yields one row per distinct keyword. The other columns come from one row of
     * that group, and this query does not fix which row. Example: rows (keyword A, sort 5), (B, 2)
     * and (B, 1) give two rows, and B is placed by the sort of whichever B row was picked.
     */
    public synchronized ArrayList<BrandEntity> getKeywordList() {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand group by keyword order by sort ";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Keyword index limited to category cid. Unlike the overload above, it orders by keyword text,
     * so the index runs alphabetically. cid is bound twice, once for cid and once for c_parentid.
     */
    public synchronized ArrayList<BrandEntity> getKeywordList(String cid) {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand where id in(" +
                    " select bid from t_category where cid= ?" +
                    " or c_parentid = ? )" +
                    " group by keyword order by keyword";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cid), String.valueOf(cid)});
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * All brands of category cid or its child categories. IN lists each brand at most once, even
     * when several category rows name it, and no order is set.
     */
    public synchronized ArrayList<BrandEntity> getBrandByCid(String cid) {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand where id in(" +
                    " select bid from t_category where cid= ?" +
                    " or c_parentid = ? )";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cid), String.valueOf(cid)});
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Every brand under one keyword, lowest sort first. String.valueOf binds a null keyword as the
     * text "null".
     */
    public synchronized ArrayList<BrandEntity> getGroupData(String keyword) {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand where keyword = ? order by sort";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(keyword)});
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Brands under keyword that also belong to category cid. The bound values follow the
     * placeholders in order: cid, cid, keyword.
     */
    public synchronized ArrayList<BrandEntity> getGroupData(String keyword, String cid) {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand where id in(" +
                    "select bid from t_category where cid= ? or c_parentid = ? )" +
                    " and keyword =? order by sort";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cid), String.valueOf(cid), String.valueOf(keyword)});
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Same query and arguments as getGroupData(keyword, cid), but each row becomes a
     * BrandPickModel.
     */
    public synchronized ArrayList<BrandPickModel> getGroupData2(String keyword, String cid) {
        ArrayList<BrandPickModel> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand where id in(" +
                    "select bid from t_category where cid= ? or c_parentid = ? )" +
                    " and keyword =? order by sort";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cid), String.valueOf(cid), String.valueOf(keyword)});
            while (cursor.moveToNext()) {
                list.add(new BrandPickModel(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Whole table, no filter and no order.
     */
    public synchronized ArrayList<BrandEntity> getBrandAllData() {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from t_brand", null);
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    public synchronized ArrayList<BrandEntity> getHotData() {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Keeps rows whose is_hot is not '0' and sorts them ascending. A brand with is_hot 1
            // comes before one with 3.
            String sql = "select * from t_brand where is_hot <> '0' order by is_hot";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Hot brands limited to category cid and its children, sorted as in getHotData().
     */
    public synchronized ArrayList<BrandEntity> getHotData(String cid) {
        ArrayList<BrandEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            String sql = "select * from t_brand where id in(" +
                    "select bid from t_category where cid= ? or c_parentid = ? )" +
                    " and is_hot <> '0' order by is_hot";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cid), String.valueOf(cid)});
            while (cursor.moveToNext()) {
                list.add(new BrandEntity(cursor));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Empties t_brand only; t_category rows are left untouched.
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

    public synchronized void insert(ArrayList<BrandEntity> data) {
        // Null or empty input returns before the database is opened.
        if (data == null || data.size() == 0) return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // All rows commit together. An exception thrown in the loop skips
            // setTransactionSuccessful, so endTransaction rolls back the rows already inserted.
            db.beginTransaction();
            for (BrandEntity entity : data) {
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(entity.getId()));
                values.put("name", entity.getName());
                values.put("keyword", entity.getKeyword());
                values.put("sort", Integer.valueOf(entity.getSort()));
                values.put("is_hot", Integer.valueOf(entity.getIs_hot()));
                values.put("icon", entity.getIcon());
                // A rejected row makes insert return -1 rather than throw, so only that row is
                // lost.
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the first row with this id. When none matches it returns the blank BrandEntity built
     * by the no-argument constructor, so the result is never null.
     */
    public synchronized BrandEntity getEntityById(String id) {
        BrandEntity entity = new BrandEntity();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // id is bound as given, without String.valueOf. SQLiteDatabase throws
            // IllegalArgumentException for a null bind value.
            Cursor cursor = db.query(TABLE_NAME, null, "id = ?", new String[]{id}, null, null, null);
            if (cursor.moveToNext()) {
                entity = new BrandEntity(cursor);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return entity;
    }

}

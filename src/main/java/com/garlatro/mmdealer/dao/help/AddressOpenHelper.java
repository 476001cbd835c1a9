/*
 * Reads and writes the t_address table in the shared DbInfo.DB_NAME database, at schema version 1.
 * Rows form a tree through parentid. '0' marks the top level, and a caller passes a row's id back
 * to get its children. Each public method opens the writable database and does its work inside a
 * transaction. It maps cursor rows into AddressEntity, CityInfo, JoinArea or JoinCity, then ends
 * the transaction and closes the database. clear and insert refill the table.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garlatro.mmdealer.entity.AddressEntity;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.normal.JoinArea;
import com.garlatro.mmdealer.model.normal.JoinCity;

import java.util.ArrayList;

public class AddressOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "AddressOpenHelper";
    private final String TABLE_NAME = "t_address";
    private AddressOpenHelper instance;

    /**
     * Private, so objects come only from getInstance.
     */
    private AddressOpenHelper(Context context) {
        super(context, DbInfo.DB_NAME, null, 1);
    }

    /**
     * Creates no tables, so every query here needs t_address to exist in the database file
     * already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Only logs the two version numbers when the stored version is above 1, where the base class
     * would throw instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onDowngrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);
    }

    /**
     * Builds a fresh helper on every call and keeps none. synchronized locks on each object, so
     * helpers from separate calls do not exclude each other.
     */
    public static AddressOpenHelper getInstance(Context context) {
        return new AddressOpenHelper(context);
    }

    /**
     * Returns every top-level row (parentid '0'). No order by is given, so rows come in the order
     * SQLite yields them. An empty table gives an empty list.
     */
    public synchronized ArrayList<AddressEntity> getFirstListAddress() {
        ArrayList<AddressEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from t_address where parentid = '0' ", null);
            while (cursor.moveToNext()) {
                list.add(new AddressEntity(cursor));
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
     * Returns the children of parentId as a bound argument. String.valueOf turns a null parentId
     * into the text "null".
     */
    public synchronized ArrayList<AddressEntity> getFirstListAddress2(String parentId) {
        ArrayList<AddressEntity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from t_address where parentid = ? ", new String[]{String.valueOf(parentId)});
            while (cursor.moveToNext()) {
                list.add(new AddressEntity(cursor));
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
     * Same top-level query as getFirstListAddress, but each row becomes a CityInfo.
     */
    public synchronized ArrayList<CityInfo> getListAddress() {
        ArrayList<CityInfo> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from t_address where parentid = '0' ", null);
            while (cursor.moveToNext()) {
                list.add(new CityInfo(cursor));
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
     * Same top-level rows again, wrapped as JoinArea.
     */
    public synchronized ArrayList<JoinArea> getAreaAddress() {
        ArrayList<JoinArea> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from t_address where parentid = '0' ", null);
            while (cursor.moveToNext()) {
                list.add(new JoinArea(cursor));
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
     * Children of parentId wrapped as JoinCity, bound as in getFirstListAddress2.
     */
    public synchronized ArrayList<JoinCity> getCityAddressById(String parentId) {
        ArrayList<JoinCity> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from t_address where parentid = ? ", new String[]{String.valueOf(parentId)});
            while (cursor.moveToNext()) {
                list.add(new JoinCity(cursor));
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
     * Deletes every row but keeps the table, so a following insert can load a fresh list.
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

    public synchronized void insert(ArrayList<AddressEntity> data) {
        // Null or empty input returns before the database is opened.
        if (data == null || data.size() == 0) return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The whole batch is one transaction. If an exception leaves the loop,
            // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
            // inserted.
            db.beginTransaction();
            for (AddressEntity entity : data) {
                ContentValues values = new ContentValues();
                values.put("id", Integer.valueOf(entity.getId()));
                values.put("name", entity.getName());
                values.put("parentid", Integer.valueOf(entity.getParentid()));
                values.put("sort", Integer.valueOf(entity.getSort()));
                values.put("isopen", Integer.valueOf(entity.getIsopen()));
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected.
                // That row is dropped while the others still commit.
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * The loop keeps the last matching row, so with duplicate ids the last one returned wins. With
     * no match the result is null.
     */
    public synchronized AddressEntity getAddressById(String id) {
        AddressEntity entity = null;
        SQLiteDatabase db = getWritableDatabase();
        try {
            String sql = "select * from t_address where id = ? ";
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});

            while (cursor.moveToNext()) {
                entity = new AddressEntity(cursor);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            db.endTransaction();
            db.close();
            return entity;
        }
        db.endTransaction();
        db.close();
        return entity;
    }
}

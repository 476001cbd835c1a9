/*
 * Reads and bulk-writes device rows in the t_device table of a SQLite file opened at schema
 * version 1, whose onCreate and onUpgrade do nothing, so the tables must already exist in that
 * file. Each query or write method is synchronized, opens the database, does its work inside one
 * transaction and closes the database in finally, so the next call reopens it. Exceptions are
 * logged and swallowed: callers get an empty list or a blank entity, and a failed write is rolled
 * back without an error reaching them.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.Logger;

import com.garlatro.mmdealer.entity.DeviceEntity;

import app.util.StringUtils;

import java.util.ArrayList;

public class DeviceOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "DeviceOpenHelper";
    private final String TABLE_NAME = "t_device";

    public DeviceOpenHelper(Context context) {
        // Other helpers in this package open the same file name at the same version; if the file
        // is new, the empty onCreate leaves it without tables, so queries throw and are only
        // logged.
        super(context, "filterRules5.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized ArrayList<DeviceEntity> getEntityList(String parentid, String groupid, String suid) {
        // Arguments are added in the same order as the ? placeholders are appended to the SQL,
        // which binding relies on.
        ArrayList<String> args = new ArrayList<String>();
        // The constant 1=1 lets every optional filter be appended as "and ..."; with all three
        // filters blank, every row is returned.
        String sql = " select * from " + TABLE_NAME + " where 1=1 ";

        if (!StringUtils.isBlank(parentid)) {
            // Rebuilding the whole string here gives the same result as appending, because this is
            // the first filter.
            sql = " select * from " + TABLE_NAME + " where 1=1 " + " and parentid = ?";
            args.add(parentid);
        }
        if (!StringUtils.isBlank(groupid)) {
            sql = sql + " and groupid = ?";
            args.add(groupid);
        }
        if (!StringUtils.isBlank(suid)) {
            String queryStr = "select c_parentid from t_category where bid= ? group by c_parentid";
            queryStr = " in(" + queryStr + ")";
            // Example: parentid "5", groupid blank and suid "7" yield "where 1=1 and parentid = ?
            // and ( id in(...) or parentid in(...))" with args ["5","7","7"]; a row matches when
            // its own id or its parent id is a c_parentid of some t_category row with that bid.
            sql = sql + " and ( id " + queryStr + " or parentid " + queryStr + ")";
            // the subquery appears twice, so its value is bound twice
            args.add(suid);
            args.add(suid);
        }

        Log.i(TAG, "getEntityList: sql= " + sql);


        ArrayList<DeviceEntity> dataList = new ArrayList<DeviceEntity>();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // With no filters set, the array is empty and nothing is bound.
            Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                DeviceEntity obj = new DeviceEntity(cursor);
                dataList.add(obj);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return dataList;
    }

    /**
     * 获取分组
     */
    public synchronized ArrayList<DeviceEntity> getEntityList(int groupid) {
        // The recursive query starts from a seed row with id 0 and repeatedly joins t_device
        // children onto rows already found, adding 1 to level each step; ordering the queue by
        // level descending makes deeper rows come out first, so each row is followed by its
        // descendants. Rows whose chain of parents never reaches 0 are not returned, and the final
        // WHERE drops the seed.
        String sql = " WITH RECURSIVE under_alice (id,parentid,name,level,unit,descr,groupid) AS (" +
                " VALUES (0, 0, '', 1, '', '', 0) UNION ALL" +
                " SELECT t_device.id,t_device.parentid,t_device.name,under_alice.level + 1,t_device.unit,t_device.descr, t_device.groupid FROM t_device" +
                " JOIN under_alice ON t_device.parentid = under_alice.id" +
                " ORDER BY 4 DESC" +
                " ) SELECT id,parentid,name,unit,descr,groupid FROM under_alice" +
                " WHERE id != 0 ";

        // A groupid of 0 means no group filter; otherwise the filter applies after the walk, so a
        // row of the group is still reached through parents of other groups, but only rows of the
        // group are returned.
        if (0 != groupid) {
            sql = " WITH RECURSIVE under_alice (id,parentid,name,level,unit,descr,groupid) AS (" +
                    " VALUES (0, 0, '', 1, '', '', 0) UNION ALL" +
                    " SELECT t_device.id,t_device.parentid,t_device.name,under_alice.level + 1,t_device.unit,t_device.descr, t_device.groupid FROM t_device" +
                    " JOIN under_alice ON t_device.parentid = under_alice.id" +
                    " ORDER BY 4 DESC" +
                    " ) SELECT id,parentid,name,unit,descr,groupid FROM under_alice" +
                    " WHERE id != 0 " + " and groupId = " + groupid;
        }

        ArrayList<DeviceEntity> dataList = new ArrayList<DeviceEntity>();
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                DeviceEntity obj = new DeviceEntity(cursor);
                dataList.add(obj);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return dataList;
    }

    /**
     * 查询
     */
    public synchronized DeviceEntity getEntityById(String id) {
        // Starts with an empty entity so the method returns a blank object, not null, when no row
        // matches or the query fails.
        DeviceEntity res = new DeviceEntity();

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor cursor = db.query(TABLE_NAME, null, "id = ?", new String[]{id}, null, null, null);
            // Only the first matching row is used.
            if (cursor.moveToNext()) {
                DeviceEntity obj = new DeviceEntity(cursor);
                res = obj;
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }

        return res;
    }

    /**
     * 清空表
     */
    public synchronized void clear() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            //删除表内所有数据，保留表结构。
            db.delete(TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 批量插入数据
     */
    public synchronized void insert(ArrayList<DeviceEntity> dataList) {
        // A null or empty list returns before the database is opened.
        if (null == dataList || dataList.size() == 0) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // All rows go in under one transaction, so an exception partway through rolls back
            // every insert made in this call.
            db.beginTransaction();
            for (DeviceEntity obj : dataList) {
                ContentValues values = new ContentValues();
                values.put("id", obj.getId());
                values.put("parentid", obj.getParentid());
                values.put("name", obj.getName());
                values.put("descr", obj.getDescr());
                values.put("unit", obj.getUnit());
                values.put("groupid", obj.getGroup());
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure,
                // such as a duplicate id, so that row is skipped and the rest still commit.
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
    }


}

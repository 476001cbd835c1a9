/*
 * A greenDAO open helper that, on any version change, drops every table greenDAO manages and then
 * recreates them, so all data stored in them is discarded.
 */
package com.garlatro.mmdealer.dao.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garlatro.mmdealer.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MecDbHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "MecDbHelper";

    public MecDbHelper(Context context, String name,
                       SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The parent's handling runs first and the drop-and-recreate afterwards; passing true to
        // dropAllTables tolerates tables that do not exist.
        super.onUpgrade(db, oldVersion, newVersion);
        Log.i(TAG, "onUpgrade: oldVersion= " + oldVersion + ",newVersion= " + newVersion);

        //重建所有的数据表
        DaoMaster.dropAllTables(db, true);
        onCreate(db);


    }


}

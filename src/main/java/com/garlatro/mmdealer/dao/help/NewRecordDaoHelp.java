/*
 * Inserts and looks up NewRecordEntity rows through the greenDAO DAO taken from the application's
 * session. The two queries answer whether a record exists for a user together with a target id, or
 * together with a flag.
 */
package com.garlatro.mmdealer.dao.help;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.dao.NewRecordEntityDao;
import com.garlatro.mmdealer.entity.NewRecordEntity;

public class NewRecordDaoHelp {


    private NewRecordEntityDao newRecordEntityDao;

    {
        // Runs on each construction, so each instance fetches the DAO from the session at that
        // moment.
        newRecordEntityDao = MainApp.getInstance().getDaoSession().getNewRecordEntityDao();
    }

    public long insert(NewRecordEntity entity) {
        // Returns 0 when no DAO is available, otherwise the row id greenDAO assigns on insert.
        long id = 0;
        if (newRecordEntityDao != null) {
            id = newRecordEntityDao.insert(entity);
        }
        return id;
    }

    public boolean queryRecord(String userid, String targetId) {

        //根据用户和目标精确查找
        if (newRecordEntityDao != null) {
            try {
                // unique() throws when more than one row matches; the catch below then returns
                // true, so duplicates and any other query error count as found.
                NewRecordEntity entity = newRecordEntityDao
                        .queryBuilder().where(NewRecordEntityDao.Properties.Userid.eq((Object) userid), NewRecordEntityDao.Properties.TargetId.eq((Object) targetId)).build().unique();
                if (null == entity) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return true;
            }
        } else {
            // Without a DAO nothing can be found, so the answer is false.
            return false;
        }
    }


    public boolean queryEvent(String userid, String flag) {

        //根据用户和标记精确查找
        if (newRecordEntityDao != null) {
            try {
                // As in queryRecord, several matches or a query error fall into the catch and
                // return true.
                NewRecordEntity entity = newRecordEntityDao
                        .queryBuilder().where(NewRecordEntityDao.Properties.Userid.eq((Object) userid), NewRecordEntityDao.Properties.Flag.eq((Object) flag)).build().unique();
                if (null == entity) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return true;
            }
        } else {
            return false;
        }
    }


}

/*
 * A lazily created singleton that stores search history entries through greenDAO and lists and
 * deletes them by type code. Entries are inserted only when no matching entry exists, and a
 * missing type name is filled in from the numeric type code.
 */
package com.garlatro.mmdealer.dao.help;

import android.text.TextUtils;

import app.util.Logger;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.dao.SearchEntityDao;
import com.garlatro.mmdealer.entity.SearchEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class SearchEntityHelper {

    private static SearchEntityHelper searchEntityHelper;
    /**
     * The DAO is fetched once, when the singleton is built, and kept for its lifetime.
     */
    private SearchEntityDao searchEntityDao = MainApp.getInstance().getDaoSession().getSearchEntityDao();

    private SearchEntityHelper() {
    }

    public static synchronized SearchEntityHelper getInstance() {
        if (searchEntityHelper == null) {
            searchEntityHelper = new SearchEntityHelper();
        }
        return searchEntityHelper;
    }

    /**
     * The argument is cast to SearchEntity, so any other type throws ClassCastException. Returns
     * -1 when there is no DAO or an entry with the same content already exists, otherwise the new
     * row id.
     */
    public <T> long addData(T t) {
        long status = -1;

        if (searchEntityDao != null) {
            SearchEntity searchEntity = (SearchEntity) t;
            //根据内容精确查找，不存在才插入
            if (getDataByName(searchEntity.getContent())) {
                try {
                    if (TextUtils.isEmpty(searchEntity.getType_name())) {
                        // A null or non-numeric type code makes parseInt throw; the exception is
                        // logged and the entry is still inserted with its type name left empty.
                        // Example: type code "21" with an empty name gets the label for 21 from
                        // getTextByCode.
                        int code = Integer.parseInt(searchEntity.getType_code());
                        String text = getTextByCode(code);
                        searchEntity.setType_name(text);
                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }
                status = searchEntityDao.insert(searchEntity);
            }

        }

        return status;
    }


    /**
     * Unlike addData, duplicates are detected by type code and content together, so the same
     * content can be stored once under each type code.
     */
    public <T> long addData2(T t) {
        long status = -1;

        if (searchEntityDao != null) {
            SearchEntity searchEntity = (SearchEntity) t;
            //根据类型和内容精确查找，不存在才插入
            if (getDataByName(searchEntity.getType_code(), searchEntity.getContent())) {

                try {
                    if (TextUtils.isEmpty(searchEntity.getType_name())) {
                        int code = Integer.parseInt(searchEntity.getType_code());
                        String text = getTextByCode(code);
                        searchEntity.setType_name(text);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

                status = searchEntityDao.insert(searchEntity);
            }
        }

        return status;
    }

    /**
     * Returns true when no entry has this content, meaning true signals that inserting is allowed.
     */
    private boolean getDataByName(String content) {
        QueryBuilder<SearchEntity> qb = searchEntityDao.queryBuilder();
        qb.where(SearchEntityDao.Properties.Content.eq((Object) content));
        List<SearchEntity> list = qb.list();
        return list == null || list.isEmpty();
    }

    /**
     * Returns true when no entry has both this type code and this content.
     */
    private boolean getDataByName(String type_code, String content) {
        QueryBuilder<SearchEntity> qb = searchEntityDao.queryBuilder();
        qb.where(SearchEntityDao.Properties.Type_code.eq((Object) type_code), SearchEntityDao.Properties.Content.eq((Object) content));
        List<SearchEntity> list = qb.list();
        return list == null || list.isEmpty();
    }

    public List<SearchEntity> getDataByType(int type) {

        QueryBuilder<SearchEntity> qb = searchEntityDao.queryBuilder();
        // The integer type is compared against the type code property directly; this lookup does
        // not check whether the DAO is null.
        qb.where(SearchEntityDao.Properties.Type_code.eq(type));
        List<SearchEntity> list = qb.list();
        return list;

    }

    public List<SearchEntity> getAll() {
        if (searchEntityDao == null) {
            return null;
        }
        // Returns null rather than an empty list when there is no DAO.
        List<SearchEntity> list = searchEntityDao.loadAll();
        return list;
    }

    public void deteleAll() {
        if (searchEntityDao != null) {
            searchEntityDao.deleteAll();
        }
    }

    public void delete(int type) {
        if (searchEntityDao != null) {
            List<SearchEntity> list = getDataByType(type);
            // The matching rows are loaded first and then deleted together in one transaction.
            searchEntityDao.deleteInTx(list);
        }
    }

    /**
     * Codes not listed below give an empty string; 10 and 20 map to the combined labels of 11 and
     * 12, and of 21, 22 and 23.
     */
    public String getTextByCode(int code) {
        String text = "";

        switch (code) {
            case 11:
                text = "卖车";
                break;
            case 12:
                text = "收车";
                break;
            case 10:
                text = "卖车收车";
                break;
            case 21:
                text = "在售";
                break;
            case 22:
                text = "已售";
                break;
            case 23:
                text = "未上架";
                break;
            case 20:
                text = "在售已售未上架";
                break;
        }

        return text;
    }
}

/*
 * Describes one brand offered in the brand picker, filled either from a database row or field by
 * field through setters. getTarget hands keyword to the index bar as the text to group by. equals
 * and hashCode look only at id, so lists and sets treat two instances with equal ids as one brand
 * even when name or keyword differ.
 */
package com.garlatro.mmdealer.activity.pick;

import android.database.Cursor;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 求购选择的品牌：从t_brand读出，也随求购详情的brand_name_list从服务端返回。
 * 按id判断是否同一个品牌，keyword（首字母）作为索引栏的分组。
 */
public class BrandPickModel extends BaseIndexPinyinBean implements Serializable {
    private String id;
    private String name;
    private String keyword;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public BrandPickModel() {
    }

    public BrandPickModel(Cursor cursor) {
        // The cursor must be positioned on a row, and its query must select id, name and keyword:
        // getColumnIndex returns -1 for a column that is missing, and the read then fails.
        id = cursor.getString(cursor.getColumnIndex("id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        keyword = cursor.getString(cursor.getColumnIndex("keyword"));
    }

    @Override
    public String getTarget() {
        // The index bar derives this brand's group from keyword rather than from name, so brands
        // are grouped by the letter stored with them.
        return keyword;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BrandPickModel)) return false;
        BrandPickModel that = (BrandPickModel) o;
        // A null id equals only another null id, and name and keyword never affect the result.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes id alone, with 0 for a null id, so HashSet and HashMap lookups agree with equals.
        return id != null ? id.hashCode() : 0;
    }
}

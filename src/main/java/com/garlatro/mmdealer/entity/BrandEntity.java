/*
 * Represents one brand row as a pinyin index item that can also be passed between components as a
 * Parcelable. It is built from a cursor row, from an id and name, or from a Parcel. getTarget
 * gives keyword as the index text, and isNeedToPinyin turns off pinyin grouping for items flagged
 * top. The parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.garlatro.mmdealer.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 品牌（t_brand），keyword 为品牌首字母，供索引栏分组
 */
public class BrandEntity extends BaseIndexPinyinBean implements Parcelable {
    private int id;
    private String name;
    private String icon;
    private String keyword;
    private int sort;
    private int is_hot;
    /**
     * Not read from the table: the cursor constructor leaves it false, so only setTop or a parcel
     * makes an item top.
     */
    private boolean top;

    public BrandEntity() {
    }

    public BrandEntity(int id, String name) {
        // Leaves icon and keyword null and sort and is_hot at 0, so the index text stays null
        // until setKeyword is called.
        this.id = id;
        this.name = name;
    }

    /**
     * 读取游标当前行，查询结果须包含以下各列
     */
    public BrandEntity(Cursor cursor) {
        // Reads six of the seven fields, since top is not a column; each named column must be in
        // the query, or getColumnIndex returns -1 and the read fails.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        icon = cursor.getString(cursor.getColumnIndex("icon"));
        keyword = cursor.getString(cursor.getColumnIndex("keyword"));
        sort = cursor.getInt(cursor.getColumnIndex("sort"));
        is_hot = cursor.getInt(cursor.getColumnIndex("is_hot"));
    }

    @Override
    public String getTarget() {
        return keyword;
    }

    /**
     * 置顶项（热门品牌）自带索引标签，不按拼音归类
     */
    @Override
    public boolean isNeedToPinyin() {
        // Example: after setTop(true) this returns false, and the index library skips the pinyin
        // conversion for that item.
        return !top;
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, name, icon, keyword, sort, is_hot,
     * then top as a byte; reordering either side shifts every later field.
     */
    protected BrandEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        keyword = in.readString();
        sort = in.readInt();
        is_hot = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        top = in.readByte() != 0;
    }

    public static final Creator<BrandEntity> CREATOR = new Creator<BrandEntity>() {
        @Override
        public BrandEntity createFromParcel(Parcel in) {
            return new BrandEntity(in);
        }

        @Override
        public BrandEntity[] newArray(int size) {
            return new BrandEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the seven fields declared here are written, so state held by the base index class
        // is not carried through the parcel.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(keyword);
        dest.writeInt(sort);
        dest.writeInt(is_hot);
        dest.writeByte((byte) (top ? 1 : 0));
    }
}

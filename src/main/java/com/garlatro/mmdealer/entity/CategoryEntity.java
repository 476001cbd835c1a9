/*
 * Represents one brand and model category row that can be built from a database Cursor or a
 * Parcel, and written back to a Parcel so it can travel between Android components. The Cursor
 * constructor reads ten columns by name. writeToParcel and the Parcel constructor move the same
 * ten fields in one fixed order. getTarget supplies the name to the BaseIndexPinyinBean base
 * class.
 */
package com.garlatro.mmdealer.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 品牌车型实体
 * <p>
 * 车辆信息（类型）
 */
public class CategoryEntity extends BaseIndexPinyinBean implements Parcelable {

    /**
     * Each field matches the database column of the same name read in the Cursor constructor, and
     * holds a fixed slot in the parcel order.
     */
    private int id;
    private int cid;
    private int bid;
    private String name;
    private int sort;
    private int c_parentid;
    private String series;
    private String series_letter;
    private int series_num;
    private String spec;


    /**
     * Leaves every int at 0 and every string null, for callers that fill the entity through the
     * setters.
     */
    public CategoryEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getC_parentid() {
        return c_parentid;
    }

    public void setC_parentid(int c_parentid) {
        this.c_parentid = c_parentid;
    }

    /**
     * The cursor must already be positioned on a row, and its query must select all ten named
     * columns, because getColumnIndex returns -1 for a column that is absent.
     */
    public CategoryEntity(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("id"));
        cid = cursor.getInt(cursor.getColumnIndex("cid"));
        bid = cursor.getInt(cursor.getColumnIndex("bid"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        sort = cursor.getInt(cursor.getColumnIndex("sort"));
        c_parentid = cursor.getInt(cursor.getColumnIndex("c_parentid"));
        series = cursor.getString(cursor.getColumnIndex("series"));
        series_letter = cursor.getString(cursor.getColumnIndex("series_letter"));
        series_num = cursor.getInt(cursor.getColumnIndex("series_num"));
        spec = cursor.getString(cursor.getColumnIndex("spec"));
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeries_letter() {
        return series_letter;
    }

    public void setSeries_letter(String series_letter) {
        this.series_letter = series_letter;
    }

    public int getSeries_num() {
        return series_num;
    }

    public void setSeries_num(int series_num) {
        this.series_num = series_num;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Gives the category name as the text the BaseIndexPinyinBean base class works on, so the name
     * drives the entity's place in the index.
     */
    @Override
    public String getTarget() {
        return name;
    }

    /**
     * Returns 0 because the parcel carries only ints and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings in exactly the order the Parcel constructor reads them. A field
     * added or moved here must change at the same position there, or every later value is read
     * from the wrong slot. Null strings survive the round trip through writeString and readString.
     * Only the fields declared in this class are written, not any state held by the base class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.cid);
        dest.writeInt(this.bid);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeInt(this.c_parentid);
        dest.writeString(this.series);
        dest.writeString(this.series_letter);
        dest.writeInt(this.series_num);
        dest.writeString(this.spec);
    }

    /**
     * Reads values back in writeToParcel order and is reached through CREATOR when Android
     * rebuilds the object.
     */
    protected CategoryEntity(Parcel in) {
        this.id = in.readInt();
        this.cid = in.readInt();
        this.bid = in.readInt();
        this.name = in.readString();
        this.sort = in.readInt();
        this.c_parentid = in.readInt();
        this.series = in.readString();
        this.series_letter = in.readString();
        this.series_num = in.readInt();
        this.spec = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel single entities and typed arrays, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CategoryEntity> CREATOR = new Parcelable.Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel source) {
            return new CategoryEntity(source);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };

    /**
     * Lists all ten fields for logging, with string values wrapped in single quotes, so a null
     * name prints as 'null'.
     */
    @Override
    public String toString() {
        return "CategoryEntity{" +
                "id=" + id +
                ", cid=" + cid +
                ", bid=" + bid +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", c_parentid=" + c_parentid +
                ", series='" + series + '\'' +
                ", series_letter='" + series_letter + '\'' +
                ", series_num=" + series_num +
                ", spec='" + spec + '\'' +
                '}';
    }
}

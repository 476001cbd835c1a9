/*
 * Holds one filter option row with its id, parentid, display name, an upload_key and upload_value
 * pair, and a sort value. It is filled from a database Cursor or a Parcel, and written back to a
 * Parcel with the same six fields in the same order.
 */
package com.garlatro.mmdealer.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class FilterEntity implements Parcelable {

    private int id;
    private int parentid;
    private String name;
    private String upload_key;
    private String upload_value;
    private int sort;

    /**
     * Leaves ints at 0 and strings null, for filling through the setters.
     */
    public FilterEntity() {
    }

    /**
     * The cursor must be on a valid row, and its query must include all six columns, because
     * getColumnIndex gives -1 for a missing name.
     */
    public FilterEntity(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("id"));
        parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        upload_key = cursor.getString(cursor.getColumnIndex("upload_key"));
        upload_value = cursor.getString(cursor.getColumnIndex("upload_value"));
        sort = cursor.getInt(cursor.getColumnIndex("sort"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getUpload_key() {
        return upload_key;
    }

    public void setUpload_key(String upload_key) {
        this.upload_key = upload_key;
    }

    public String getUpload_value() {
        return upload_value;
    }

    public void setUpload_value(String upload_value) {
        this.upload_value = upload_value;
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

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, int, int, string, string, string, int, must match the Parcel constructor
     * exactly, or values land in the wrong fields. Null strings are carried through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentid);
        dest.writeString(this.name);
        dest.writeString(this.upload_key);
        dest.writeString(this.upload_value);
        dest.writeInt(this.sort);
    }

    /**
     * Mirrors writeToParcel field by field, and is only reached through CREATOR.
     */
    protected FilterEntity(Parcel in) {
        this.id = in.readInt();
        this.parentid = in.readInt();
        this.name = in.readString();
        this.upload_key = in.readString();
        this.upload_value = in.readString();
        this.sort = in.readInt();
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<FilterEntity> CREATOR = new Creator<FilterEntity>() {
        @Override
        public FilterEntity createFromParcel(Parcel source) {
            return new FilterEntity(source);
        }

        @Override
        public FilterEntity[] newArray(int size) {
            return new FilterEntity[size];
        }
    };
}

/*
 * Represents one device category row that can hold child categories in childCar and can be passed
 * between components as a Parcelable. A cursor row fills the flat fields, while the parcel form
 * also carries the child list recursively. getChildrenCount and getChildItem read the children.
 */
package com.garlatro.mmdealer.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 设备分类（t_device），一级分类的 parentid 为 0
 */
public class DeviceEntity implements Parcelable {
    private int id;
    private int parentid;
    private String name;
    private String unit;
    private String descr;
    /**
     * Filled from the groupid column; the name differs from the column.
     */
    private int group;
    /**
     * Null unless set through setChildCar or read from a parcel; the cursor constructor never
     * fills it.
     */
    private ArrayList<DeviceEntity> childCar;

    public DeviceEntity() {
    }

    public DeviceEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 读取游标当前行，查询结果须包含以下各列
     */
    public DeviceEntity(Cursor cursor) {
        // The cursor must be on a row whose query selects all six columns, including groupid;
        // getColumnIndex returns -1 for a missing one, and the read then fails.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        unit = cursor.getString(cursor.getColumnIndex("unit"));
        descr = cursor.getString(cursor.getColumnIndex("descr"));
        group = cursor.getInt(cursor.getColumnIndex("groupid"));
    }

    protected DeviceEntity(Parcel in) {
        id = in.readInt();
        parentid = in.readInt();
        name = in.readString();
        unit = in.readString();
        descr = in.readString();
        group = in.readInt();
        // Reads the child list with this class's CREATOR, so each child is rebuilt by this same
        // constructor along with its own children; a list written as null comes back as null.
        childCar = in.createTypedArrayList(DeviceEntity.CREATOR);
    }

    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public ArrayList<DeviceEntity> getChildCar() {
        return childCar;
    }

    public void setChildCar(ArrayList<DeviceEntity> childCar) {
        this.childCar = childCar;
    }

    /**
     * 下级机型数量，未设置下级时为 0
     */
    public int getChildrenCount() {
        // Returns 0 rather than throwing when no children are attached, so callers can check it
        // before getChildItem.
        return childCar == null ? 0 : childCar.size();
    }

    public DeviceEntity getChildItem(int position) {
        // Has no null check: position must be below getChildrenCount, and with no children
        // attached the call throws NullPointerException.
        return childCar.get(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentid);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(descr);
        dest.writeInt(group);
        // Written last, matching the read order in the parcel constructor; each child writes
        // itself through this same method.
        dest.writeTypedList(childCar);
    }
}

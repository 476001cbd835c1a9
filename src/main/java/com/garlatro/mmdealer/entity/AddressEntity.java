/*
 * Maps one row of t_address to an id, a parent id, a name, a sort value and an isopen flag, read
 * from a cursor row or set through setters; nothing is derived or checked.
 */
package com.garlatro.mmdealer.entity;

import android.database.Cursor;

/**
 * 地区（t_address）
 */
public class AddressEntity {
    private int id;
    private int parentid;
    private String name;
    private int sort;
    private int isopen;

    public AddressEntity() {
    }

    /**
     * 读取游标当前行，查询结果须包含以下各列
     */
    public AddressEntity(Cursor cursor) {
        // The cursor must be on a row, and its query must select all five columns: getColumnIndex
        // returns -1 for a missing one, and the read then fails.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        sort = cursor.getInt(cursor.getColumnIndex("sort"));
        isopen = cursor.getInt(cursor.getColumnIndex("isopen"));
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

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }
}

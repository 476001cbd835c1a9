/*
 * Maps one row of t_sort to an id, a parent id, a name and a sort value, read from a cursor row or
 * set through setters; nothing is derived or checked.
 */
package com.garlatro.mmdealer.entity;

import android.database.Cursor;

/**
 * 排序规则（t_sort）
 */
public class SortEntity {
    private int id;
    private int parentid;
    private String name;
    private int sort;

    public SortEntity() {
    }

    /**
     * 读取游标当前行，查询结果须包含以下各列
     */
    public SortEntity(Cursor cursor) {
        // The cursor must be on a row, and its query must select all four columns: getColumnIndex
        // returns -1 for a missing one, and the read then fails.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
        name = cursor.getString(cursor.getColumnIndex("name"));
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
}

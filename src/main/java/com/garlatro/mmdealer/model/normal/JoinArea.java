/*
 * One first-level address row read from a cursor. toString returns its name, so a picker can show
 * the object directly.
 */
package com.garlatro.mmdealer.model.normal;

import android.database.Cursor;

/**
 * 入驻区域（t_address 一级地区）
 */
public class JoinArea {
    private String id;
    private String areaName;

    public JoinArea() {
    }

    public JoinArea(Cursor cursor) {
        // The cursor must already be positioned on a row that has id and name columns.
        id = cursor.getString(cursor.getColumnIndex("id"));
        areaName = cursor.getString(cursor.getColumnIndex("name"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * 地址选择器显示的名称
     */
    @Override
    public String toString() {
        return areaName;
    }
}

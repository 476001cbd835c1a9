/*
 * One lower-level address row, read from a cursor or filled by setters. toString gives cityName,
 * which is the text a picker shows.
 */
package com.garlatro.mmdealer.model.normal;

import android.database.Cursor;

/**
 * 入驻城市（t_address 下级地区），省市选择器里省一级也用此类，取 areaName
 */
public class JoinCity {
    private String id;
    private String cityName;
    private String areaName;

    public JoinCity() {
    }

    public JoinCity(Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndex("id"));
        cityName = cursor.getString(cursor.getColumnIndex("name"));
        // Copies the name into areaName too, so a row used as a province answers getAreaName with
        // the same text; objects built with the empty constructor don't get this copy.
        areaName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
        return cityName;
    }
}

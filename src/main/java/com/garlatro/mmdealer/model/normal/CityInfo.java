/*
 * A picked region: an area id and name plus an optional city, built empty or from a database
 * cursor row. Equality looks only at the two ids, so instances act as keys in sets and maps even
 * when their names differ.
 */
package com.garlatro.mmdealer.model.normal;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 求购地区：大区（area）及其下的城市（city），只选大区时 city 为空
 */
public class CityInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String area;
    private String area_name;
    private String city;
    private String city_name;

    public CityInfo() {
    }

    /**
     * 读取 t_address 一级地区行
     */
    public CityInfo(Cursor cursor) {
        // The cursor must already sit on a row that has id and name columns; city and city_name
        // are left null here.
        area = cursor.getString(cursor.getColumnIndex("id"));
        area_name = cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CityInfo)) return false;
        CityInfo other = (CityInfo) o;
        // TextUtils.equals treats two nulls as equal, so two area-only picks with the same area
        // compare equal whatever their names.
        return TextUtils.equals(area, other.area) && TextUtils.equals(city, other.city);
    }

    @Override
    public int hashCode() {
        // Hashes only area and city to stay consistent with equals; for example, area "a" with no
        // city gives 97 * 31 + 0 = 3007.
        return (area == null ? 0 : area.hashCode()) * 31 + (city == null ? 0 : city.hashCode());
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}

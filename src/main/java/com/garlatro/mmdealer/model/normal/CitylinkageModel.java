/*
 * Holds the three lists that a cascading province, city and district picker needs; each list is
 * set and read as a whole, and the setter keeps the list it is given.
 */
package com.garlatro.mmdealer.model.normal;

import java.util.ArrayList;

/**
 * 省市区三级联动数据，city/area 按 province 的顺序一一对应
 */
public class CitylinkageModel {
    private ArrayList<JoinCity> province;
    /**
     * city.get(i) lists the cities of province i.
     */
    private ArrayList<ArrayList<JoinCity>> city;
    /**
     * area.get(i).get(j) lists the districts of city j in province i, so a size mismatch with city
     * breaks that lookup.
     */
    private ArrayList<ArrayList<ArrayList<JoinCity>>> area;

    public ArrayList<JoinCity> getProvince() {
        return province;
    }

    public void setProvince(ArrayList<JoinCity> province) {
        this.province = province;
    }

    public ArrayList<ArrayList<JoinCity>> getCity() {
        return city;
    }

    public void setCity(ArrayList<ArrayList<JoinCity>> city) {
        this.city = city;
    }

    public ArrayList<ArrayList<ArrayList<JoinCity>>> getArea() {
        return area;
    }

    public void setArea(ArrayList<ArrayList<ArrayList<JoinCity>>> area) {
        this.area = area;
    }
}

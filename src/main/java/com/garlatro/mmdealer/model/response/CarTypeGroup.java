/*
 * A group of car models with its own id, name, description and unit. IdNameModel has fields with
 * the same four names, and the group's children are CarChild entries in sub.
 */
package com.garlatro.mmdealer.model.response;

import java.util.ArrayList;

/**
 * 车型分组及其下的车型
 */
public class CarTypeGroup {
    private int id;
    private String name;
    private String descr;
    private String unit;
    /**
     * Null until set; an empty list means a group with no children.
     */
    private ArrayList<CarChild> sub;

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

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ArrayList<CarChild> getSub() {
        return sub;
    }

    public void setSub(ArrayList<CarChild> sub) {
        this.sub = sub;
    }
}

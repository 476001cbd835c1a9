/*
 * A general id and name record with optional extra fields and a selected flag. As a
 * BaseIndexPinyinBean it can be sorted and grouped by the pinyin of its name in an index bar list,
 * and as Serializable it can be passed between screens.
 */
package com.garlatro.mmdealer.model.normal;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 通用的 id/名称 项
 */
public class IdNameModel extends BaseIndexPinyinBean implements Serializable {
    /**
     * A fixed value keeps earlier serialized instances readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String value;
    private String descr;
    private String unit;
    private int num;
    private String car_id;
    private boolean selected;

    @Override
    public String getTarget() {
        // The index library reads this string to work out the index letter, so the list is grouped
        // by name.
        return name;
    }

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

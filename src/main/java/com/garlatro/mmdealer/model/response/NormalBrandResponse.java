/*
 * Holds brand entries as IdNameModel under brandList. Same shape as DeviceBrandResponse but not
 * Serializable, so Java serialization cannot write it.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.IdNameModel;

import java.util.ArrayList;

/**
 * 常规品牌的响应
 */
public class NormalBrandResponse {
    private ArrayList<IdNameModel> brandList;

    public ArrayList<IdNameModel> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<IdNameModel> brandList) {
        this.brandList = brandList;
    }
}

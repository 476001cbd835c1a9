/*
 * Versioned brand list matching the JSON in the class comment: a version number and the
 * BrandEntity records.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.entity.BrandEntity;

import java.util.ArrayList;

/**
 * "version_number":"",// 版本号
 * "brand_list": [
 * {
 * "id": "22",
 * "percapital": "B",
 * "name": "中建",
 * "style": "222,1111"
 * },
 * ]
 */
public class DbBrandResponse {
    /**
     * Declared int although the sample shows the value quoted. Any value here must therefore be
     * numeric text that converts to an int.
     */
    private int version_number;
    private ArrayList<BrandEntity> brand_list;

    public ArrayList<BrandEntity> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(ArrayList<BrandEntity> brand_list) {
        this.brand_list = brand_list;
    }

    public int getVersion_number() {
        return version_number;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }
}

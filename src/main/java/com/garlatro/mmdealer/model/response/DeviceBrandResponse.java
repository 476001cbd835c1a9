/*
 * Serializable wrapper around a list of brand entries as IdNameModel. Serializing a filled list
 * also requires IdNameModel to be serializable.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.IdNameModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceBrandResponse implements Serializable {
    private ArrayList<IdNameModel> brandList;

    public ArrayList<IdNameModel> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<IdNameModel> brandList) {
        this.brandList = brandList;
    }
}

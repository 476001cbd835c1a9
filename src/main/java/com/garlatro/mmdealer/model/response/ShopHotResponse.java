/*
 * Wraps a single list of IdNameModel entries behind a getter and setter; the list is null until
 * setThisList is called.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.IdNameModel;

import java.util.ArrayList;

public class ShopHotResponse {

    private ArrayList<IdNameModel> thisList;

    public ArrayList<IdNameModel> getThisList() {
        return thisList;
    }

    public void setThisList(ArrayList<IdNameModel> thisList) {
        this.thisList = thisList;
    }
}

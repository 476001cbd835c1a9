/*
 * Wraps one list of UserSettingModel entries with a getter and setter; getThisList returns the
 * stored list itself, or null before any set.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.UserSettingModel;

import java.util.ArrayList;

public class UserSettingResponse {
    private ArrayList<UserSettingModel> thisList;

    public ArrayList<UserSettingModel> getThisList() {
        return thisList;
    }

    public void setThisList(ArrayList<UserSettingModel> thisList) {
        this.thisList = thisList;
    }
}

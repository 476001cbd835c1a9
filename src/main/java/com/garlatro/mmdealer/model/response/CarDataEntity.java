/*
 * Versioned, serializable tree of car type groups, each holding CarChild sub-entries, flattened
 * into picker-style lists. generateFirstList copies each group into an IdNameModel.
 * generateSecondList builds one child list per group in the same order, so index i in both lists
 * refers to the same group. generateSecondMap holds the same child lists keyed by group name
 * instead. All three walk cateList, so setCateList must run before any of them.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.IdNameModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CarDataEntity implements Serializable {
    private String version_number;
    private ArrayList<CarTypeGroup> cateList;

    public ArrayList<IdNameModel> generateFirstList() {
        ArrayList<IdNameModel> result = new ArrayList<>();
        // A null cateList throws NullPointerException in this loop; an empty list yields an empty
        // result.
        for (CarTypeGroup group : cateList) {
            IdNameModel model = new IdNameModel();
            model.setId(group.getId());
            model.setName(group.getName());
            model.setDescr(group.getDescr());
            model.setUnit(group.getUnit());
            result.add(model);
        }
        return result;
    }

    public ArrayList<ArrayList<IdNameModel>> generateSecondList() {
        ArrayList<ArrayList<IdNameModel>> result = new ArrayList<>();
        for (CarTypeGroup group : cateList) {
            ArrayList<IdNameModel> subs = new ArrayList<>();
            for (CarChild child : group.getSub()) {
                IdNameModel idNameModel = new IdNameModel();
                idNameModel.setId(child.getId());
                idNameModel.setName(child.getName());
                subs.add(idNameModel);
            }
            result.add(subs);
        }
        return result;
    }

    /**
     * Keyed by group name, not id: when two groups share a name, only the later group's children
     * remain, because put replaces the earlier entry.
     */
    public HashMap<String, ArrayList<IdNameModel>> generateSecondMap() {
        HashMap<String, ArrayList<IdNameModel>> result = new HashMap<>();
        for (CarTypeGroup carType : cateList) {
            String firstId = carType.getName();
            ArrayList<IdNameModel> subs = new ArrayList<>();
            for (CarChild child : carType.getSub()) {
                IdNameModel idNameModel = new IdNameModel();
                idNameModel.setId(child.getId());
                idNameModel.setName(child.getName());
                subs.add(idNameModel);
            }
            result.put(firstId, subs);
        }
        return result;
    }

    public ArrayList<CarTypeGroup> getCateList() {
        return cateList;
    }

    public void setCateList(ArrayList<CarTypeGroup> cateList) {
        this.cateList = cateList;
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }
}

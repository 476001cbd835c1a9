/*
 * Serializable list of PickCtiyGroup city groups under areaList. Serializing a filled list also
 * requires PickCtiyGroup to be serializable.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.activity.pick.PickCtiyGroup;

import java.io.Serializable;
import java.util.List;

public class PickCityResponse implements Serializable {
    private List<PickCtiyGroup> areaList;

    public List<PickCtiyGroup> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<PickCtiyGroup> areaList) {
        this.areaList = areaList;
    }
}

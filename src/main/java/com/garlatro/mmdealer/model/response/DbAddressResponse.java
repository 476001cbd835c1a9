/*
 * Versioned snapshot of address areas: an int version number plus the AddressEntity list. Both are
 * set by the caller or a deserializer and are not checked.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.entity.AddressEntity;

import java.util.ArrayList;

public class DbAddressResponse {
    /**
     * Reads as 0 until set, since an int cannot be null.
     */
    private int version_number;
    private ArrayList<AddressEntity> areas_list;

    public ArrayList<AddressEntity> getAreas_list() {
        return areas_list;
    }

    public void setAreas_list(ArrayList<AddressEntity> areas_list) {
        this.areas_list = areas_list;
    }

    public int getVersion_number() {
        return version_number;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }
}

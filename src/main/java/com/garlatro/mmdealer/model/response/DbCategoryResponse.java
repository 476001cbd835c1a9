/*
 * Versioned category data: an int version number plus CategoryEntity records read from the
 * machine_list key.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.entity.CategoryEntity;

import java.util.ArrayList;

/**
 * 类目信息
 */
public class DbCategoryResponse {
    private int version_number;
    /**
     * Holds categories despite its name. Stays null when the key is absent, so callers that
     * iterate it must check first.
     */
    private ArrayList<CategoryEntity> machine_list;

    public ArrayList<CategoryEntity> getMachine_list() {
        return machine_list;
    }

    public void setMachine_list(ArrayList<CategoryEntity> machine_list) {
        this.machine_list = machine_list;
    }

    public int getVersion_number() {
        return version_number;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }
}

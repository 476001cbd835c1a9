/*
 * Model names listed under a brand, each as a car_id and name pair.
 */
package com.garlatro.mmdealer.model.response;

import java.util.ArrayList;

/**
 * 品牌下的车型列表
 */
public class CarNameResponse {
    private ArrayList<Sub> modelList;

    /**
     * Static nested, so instances can be created without an enclosing CarNameResponse, as
     * reflective parsers need.
     */
    public static class Sub {
        private String car_id;
        private String name;

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public ArrayList<Sub> getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<Sub> modelList) {
        this.modelList = modelList;
    }
}

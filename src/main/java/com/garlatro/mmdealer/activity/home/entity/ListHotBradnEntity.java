/*
 * Wraps a list of HomeHotBean items in the field hot_bradn_list, exposed through a matching getter
 * and setter.
 */
package com.garlatro.mmdealer.activity.home.entity;

import java.util.List;

public class ListHotBradnEntity {

    private List<HomeHotBean> hot_bradn_list;

    public List<HomeHotBean> getHot_bradn_list() {
        return hot_bradn_list;
    }

    public void setHot_bradn_list(List<HomeHotBean> hot_bradn_list) {
        this.hot_bradn_list = hot_bradn_list;
    }
}

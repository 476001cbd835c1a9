/*
 * Wraps a list of HomeHotBean items in the field hot_cate_list, with a matching getter and setter.
 */
package com.garlatro.mmdealer.activity.home.entity;

import java.util.List;

public class ListHotCarEntity {

    private List<HomeHotBean> hot_cate_list;

    public List<HomeHotBean> getHot_cate_list() {
        return hot_cate_list;
    }

    public void setHot_cate_list(List<HomeHotBean> hot_cate_list) {
        this.hot_cate_list = hot_cate_list;
    }
}

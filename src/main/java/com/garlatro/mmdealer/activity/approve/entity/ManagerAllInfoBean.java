/*
 * Holds one city name, which ManagerInfoAdapter reads to label each row.
 */
package com.garlatro.mmdealer.activity.approve.entity;

/**
 * 客户经理信息
 */
public class ManagerAllInfoBean {
    /** 负责的城市 */
    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}

/*
 * Describes one membership package as goods id, name, discount, duration and price, with plain
 * getters and setters, and is Serializable so instances can go where serialized objects are
 * required.
 */
package com.garlatro.mmdealer.model.response;

import java.io.Serializable;

/**
 * 会员套餐
 */
public class VipTypeBean implements Serializable {
    private String goods_id;
    private String name;
    private int discount;
    private int duration;
    /**
     * Price is kept as text, unlike the int discount and duration, so no arithmetic or formatting
     * happens here.
     */
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

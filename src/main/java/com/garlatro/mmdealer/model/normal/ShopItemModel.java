/*
 * One shop row in a list. UserInfo(ShopItemModel) copies its id, name, icon and follow state into
 * a display row.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * 店铺列表项
 */
public class ShopItemModel {
    private int shop_id;
    private String shopname;
    private String icon;
    /**
     * Stored as an int with no range check, so values outside the listed codes pass through.
     */
    private int fans; //关注状态 0未关注，1已关注，2互相关注，3对方关注了我

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }
}

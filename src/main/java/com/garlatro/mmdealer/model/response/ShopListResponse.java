/*
 * Holds one page of shop items with its page and count numbers; the getter returns the same
 * ArrayList instance, so changes made through it change this object's list.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.ShopItemModel;

import java.util.ArrayList;

/**
 * 店铺列表分页
 */
public class ShopListResponse {
    private int page;
    private int num;
    private ArrayList<ShopItemModel> thisList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ArrayList<ShopItemModel> getThisList() {
        return thisList;
    }

    public void setThisList(ArrayList<ShopItemModel> thisList) {
        this.thisList = thisList;
    }
}

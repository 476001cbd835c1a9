/*
 * One page of wanted listings, holding the page number, a count and the list of WantedItemModel
 * rows.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.WantedItemModel;

import java.util.ArrayList;

/**
 * 求购列表分页
 */
public class BuyListEntity {
    private int page;
    private int num;
    /**
     * Null until set, and possibly empty, so check it before iterating.
     */
    private ArrayList<WantedItemModel> thisList;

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

    public ArrayList<WantedItemModel> getThisList() {
        return thisList;
    }

    public void setThisList(ArrayList<WantedItemModel> thisList) {
        this.thisList = thisList;
    }
}

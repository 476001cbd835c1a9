/*
 * One wanted-car listing as shown in a list: price range, year range, brand names, place and two
 * times. BuyListEntity holds a page of these, MessageArgs can carry one as buy_info, and
 * MyWantedItemModel adds a status and row flags on top.
 */
package com.garlatro.mmdealer.model.normal;

import java.util.ArrayList;

/**
 * 求购列表项
 */
public class WantedItemModel {
    private int buy_id;
    private String cate_name;
    /**
     * sprice and eprice bound the price range; both start at 0 and are stored as given, so display
     * code should not assume their order.
     */
    private int sprice;
    private int eprice;
    /**
     * Null until set, so check it before iterating or reading names.
     */
    private ArrayList<IdNameModel> brand_name_list;
    /**
     * min_year and max_year form the year range and, like the prices, are stored as given.
     */
    private int min_year;
    private int max_year;
    private String address;
    /**
     * ctime and refresh_time are longs, and this class does not fix their unit.
     */
    private long ctime;
    private long refresh_time;

    public int getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(int buy_id) {
        this.buy_id = buy_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getSprice() {
        return sprice;
    }

    public void setSprice(int sprice) {
        this.sprice = sprice;
    }

    public int getEprice() {
        return eprice;
    }

    public void setEprice(int eprice) {
        this.eprice = eprice;
    }

    public ArrayList<IdNameModel> getBrand_name_list() {
        return brand_name_list;
    }

    public void setBrand_name_list(ArrayList<IdNameModel> brand_name_list) {
        this.brand_name_list = brand_name_list;
    }

    public int getMin_year() {
        return min_year;
    }

    public void setMin_year(int min_year) {
        this.min_year = min_year;
    }

    public int getMax_year() {
        return max_year;
    }

    public void setMax_year(int max_year) {
        this.max_year = max_year;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }
}

/*
 * A mutable, Serializable holder for one buy request, with a getter and setter per field and no
 * logic or checks, so any combination of values can be stored. Being Serializable lets it go
 * through Java serialization, for example in an Intent extra. That works only if BrandPickModel,
 * CityInfo, TagBean and the List implementations used are serializable too.
 */
package com.garlatro.mmdealer.activity.car.entity;

import java.io.Serializable;

import com.garlatro.mmdealer.activity.pick.BrandPickModel;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.response.TagBean;

import java.util.List;

/**
 * 求购详情（也用作发布求购的请求数据）
 */
public class BuyDetailEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and data serialized before the change can no longer be read.
     */
    private String buy_id;
    private String uid;
    private String token;
    private String shop_id;
    private String shopname;
    private String shop_icon;
    private String cid;
    private String cate_name;
    private String bid;
    private String spec;
    /**
     * The list fields stay null until set. They are held and returned by reference, never copied.
     */
    private List<BrandPickModel> brand_name_list;
    private List<CityInfo> area_list;
    /**
     * sprice and eprice are floats that default to 0 when unset, and no order between them is
     * enforced.
     */
    private float sprice;
    private float eprice;
    /**
     * min_year and max_year default to 0, and no order between them is enforced.
     */
    private int min_year;
    private int max_year;
    private String use_time;
    private String address;
    private String descr;
    private String linkman;
    private String linktel;
    /**
     * tag is a plain String and tag_list holds TagBean items. The two are set separately and
     * nothing here keeps them in step.
     */
    private String tag;
    private List<TagBean> tag_list;
    private String flag;
    /**
     * The three time fields are longs that stay 0 when absent.
     */
    private long ctime;
    private long rtime;
    private long refresh_time;
    /**
     * Defaults to 0, and its values are not checked here.
     */
    private int status;
    /**
     * Stored as a String, and no values are checked here.
     */
    private String fav;

    public String getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing items changes this object.
     */
    public List<BrandPickModel> getBrand_name_list() {
        return brand_name_list;
    }

    public void setBrand_name_list(List<BrandPickModel> brand_name_list) {
        this.brand_name_list = brand_name_list;
    }

    /**
     * Like the other list getters, returns the live list, or null if it was never set.
     */
    public List<CityInfo> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<CityInfo> area_list) {
        this.area_list = area_list;
    }

    public float getSprice() {
        return sprice;
    }

    /**
     * Any float is accepted, including negative values and NaN.
     */
    public void setSprice(float sprice) {
        this.sprice = sprice;
    }

    public float getEprice() {
        return eprice;
    }

    public void setEprice(float eprice) {
        this.eprice = eprice;
    }

    public int getMin_year() {
        return min_year;
    }

    /**
     * Any int is accepted, and min_year is not compared with max_year.
     */
    public void setMin_year(int min_year) {
        this.min_year = min_year;
    }

    public int getMax_year() {
        return max_year;
    }

    public void setMax_year(int max_year) {
        this.max_year = max_year;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<TagBean> getTag_list() {
        return tag_list;
    }

    /**
     * Replaces only tag_list and leaves tag unchanged.
     */
    public void setTag_list(List<TagBean> tag_list) {
        this.tag_list = tag_list;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * Any long is accepted, and each of the three time setters works independently.
     */
    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getRtime() {
        return rtime;
    }

    public void setRtime(long rtime) {
        this.rtime = rtime;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}

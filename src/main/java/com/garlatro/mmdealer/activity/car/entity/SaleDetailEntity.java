/*
 * Holds one sale listing, with shop, category, brand, price, times, contact, location, status
 * flags, counters, tags, manager and media, and also serves as the body for publishing a sale.
 * Apart from accessors, the two generate methods hand the whole object to ShareUtils, so list text
 * and share text come from the same builder and reflect the fields at call time. Every field is a
 * plain value or reference with no checks, copying or syncing between related fields.
 */
package com.garlatro.mmdealer.activity.car.entity;

import android.content.Context;

import app.util.ShareUtils;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.model.response.TagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 出售详情（也用作发布出售的请求数据）
 */
public class SaleDetailEntity implements Serializable {
    /**
     * Explicit id so a serialized detail passed between screens stays readable while the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String sell_id;
    private String uid;
    private String token;
    private String shop_id;
    private String shopname;
    private String shoptel;
    private String shop_icon;
    private String shop_address;
    /**
     * Like the other int flags below, this reads 0 until set, so a missing value and an explicit 0
     * look the same.
     */
    private int shop_is_true;
    private String name;
    private int cid;
    private String cate_name;
    private String cate_descr;
    private String cate_unit;
    private String bid;
    private String brand_name;
    private String spec;
    private int group;
    /**
     * Prices are floats, so decimal amounts can be stored inexactly; 0.1f, for example, is not
     * exactly one tenth. Both price and old_price are 0 until set.
     */
    private float price;
    private float old_price;
    /**
     * The long time fields here and below carry no unit in this class; they hold whatever the
     * setter or deserializer supplied, and 0 when unset.
     */
    private long date;
    private String use_time;
    private String descr;
    private String num;
    private String linkman;
    private String linktel;
    private String area;
    private String city;
    private String district;
    private String address;
    private long ctime;
    private long rtime;
    private long refresh_time;
    private int status;
    private int audit_status;
    private int exclusive;
    private int signtype;
    private int real_vehicle_certification;
    private int fans;
    private String visit;
    private String fav;
    private String distribution;
    private String other_sell;
    /**
     * tag and tag_list are stored independently; nothing here derives one from the other, so
     * callers must fill whichever one they read.
     */
    private String tag;
    private List<TagBean> tag_list;
    /**
     * Java serialization of this object also serializes the manager, which works because
     * ManagerInfo is Serializable; TagBean and every LocalMedia element must be serializable too,
     * or writing the whole entity fails with NotSerializableException.
     */
    private ManagerInfo manager_info;
    /**
     * images and videos hold LocalMedia objects, while image_list, video_list and delete_list hold
     * plain strings; the class keeps the two kinds side by side and never converts between them.
     */
    private ArrayList<LocalMedia> images;
    private ArrayList<LocalMedia> videos;
    private ArrayList<String> image_list;
    private ArrayList<String> video_list;
    private ArrayList<String> delete_list;

    /**
     * No-arg constructor leaves every reference null and every number 0, so readers must handle
     * null lists and a null manager_info.
     */
    public SaleDetailEntity() {
    }

    /**
     * 列表及分享图中的标题，与分享标题相同
     */
    public String generateTitle_inList() {
        // Builds the title from this object's current fields via ShareUtils.buildSaleTitle, so
        // changing a field before the call changes the title.
        return ShareUtils.buildSaleTitle(this);
    }

    /**
     * 列表及分享图中的内容，与分享内容相同
     */
    public String generateContent_inList(Context context) {
        // Delegates to ShareUtils.buildSaleContent(this), so the list text and the share text stay
        // identical.
        return ShareUtils.buildSaleContent(this);
    }

    public String getSell_id() {
        // Returns the stored id as is; null until set.
        return sell_id;
    }

    public void setSell_id(String sell_id) {
        this.sell_id = sell_id;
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

    public String getShoptel() {
        return shoptel;
    }

    public void setShoptel(String shoptel) {
        this.shoptel = shoptel;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public int getShop_is_true() {
        return shop_is_true;
    }

    public void setShop_is_true(int shop_is_true) {
        this.shop_is_true = shop_is_true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_descr() {
        return cate_descr;
    }

    public void setCate_descr(String cate_descr) {
        this.cate_descr = cate_descr;
    }

    public String getCate_unit() {
        return cate_unit;
    }

    public void setCate_unit(String cate_unit) {
        this.cate_unit = cate_unit;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOld_price() {
        return old_price;
    }

    public void setOld_price(float old_price) {
        this.old_price = old_price;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getExclusive() {
        return exclusive;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public int getSigntype() {
        return signtype;
    }

    public void setSigntype(int signtype) {
        this.signtype = signtype;
    }

    public int getReal_vehicle_certification() {
        return real_vehicle_certification;
    }

    public void setReal_vehicle_certification(int real_vehicle_certification) {
        this.real_vehicle_certification = real_vehicle_certification;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getOther_sell() {
        return other_sell;
    }

    public void setOther_sell(String other_sell) {
        this.other_sell = other_sell;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<TagBean> getTag_list() {
        // Returns the stored list itself, not a copy, so adding to it changes this entity
        // directly.
        return tag_list;
    }

    public void setTag_list(List<TagBean> tag_list) {
        this.tag_list = tag_list;
    }

    public ManagerInfo getManager_info() {
        return manager_info;
    }

    public void setManager_info(ManagerInfo manager_info) {
        // Stores the given reference; null clears the manager.
        this.manager_info = manager_info;
    }

    public ArrayList<LocalMedia> getImages() {
        // Getters for the media lists return the live ArrayList, so edits by the caller show up in
        // this object and in anything that later reads or serializes it.
        return images;
    }

    public void setImages(ArrayList<LocalMedia> images) {
        // Keeps the caller's list without copying; later changes to that list by the caller are
        // visible here.
        this.images = images;
    }

    public ArrayList<LocalMedia> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<LocalMedia> videos) {
        this.videos = videos;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public ArrayList<String> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<String> video_list) {
        this.video_list = video_list;
    }

    public ArrayList<String> getDelete_list() {
        return delete_list;
    }

    public void setDelete_list(ArrayList<String> delete_list) {
        // Stored without copying or checks; a null or empty list is kept as given.
        this.delete_list = delete_list;
    }
}

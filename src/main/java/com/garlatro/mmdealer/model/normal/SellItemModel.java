/*
 * Holds one listing record's fields and moves them between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is the entry point Android calls to rebuild an instance.
 * Setters accept any value without checks, and getters return the stored field itself. Flags
 * travel as single bytes and the tag list as a typed list, so both parceling methods must be
 * edited together whenever a field is added, removed or retyped.
 */
package com.garlatro.mmdealer.model.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SellItemModel implements Parcelable {
    private int sell_id; //发布信息ID
    private String num; //车广告标识
    private String address; //发布地
    private long refresh_time; // 最后一次刷新时间
    private long ctime; // 添加时间
    private String price; //售价
    private long date; //出厂日期
    private String use_time; //使用时长  0以下  1 不到一年  2也是不到一年   3  N年
    private int status; //车源状态  2：重新上传 1：正常 -1：待上传 -2：审核中 3：审核驳回
    private int audit_status; // 审核状态 0未审核未 1审核通过  -1审核未通过
    private String car_icon; // 车源图片
    private String tag; // todo 实体车辆标签 还是整个车源通用的标签
    private int is_rec; // 是否为推荐
    private int distribution; //2：不支持分配   1：支持分配  0:表示没分配过
    private int exclusive; //0非排他，1排他
    private int real_vehicle_certification; //1已认证,0未认证
    private int cid; //分类id
    private String cate_name; //租车车型
    private String brand_name; //品牌名称
    private String name; //标题
    /**
     * tag_list sits beside the single tag String and both are parceled. The list is the only field
     * that needs a class loader when it is read back.
     */
    private ArrayList<IdNameModel> tag_list; //标签详细列表
    /**
     * Held as a String while sell_id is an int, so it can be null. writeString and readString
     * carry null across unchanged.
     */
    private String upper_sell_id; //上一条，sell_id为空时表示无上一条
    private boolean lower_exist; //下一条
    private boolean lower_new; //新车源
    private boolean video; //是否有实体车辆视频
    private int group; //活动类型(头车、特价车、普通1、普通2)
    private int signtype;//标记类型，1常规标记，2普通标记，3普通标记 (算上常规标记有两个)
    private String shopname;//商家名称
    private String manager_id; //客户经理id
    private String adjust_type; //调价类型。1升价 2降价
    private String adjust_price; //调价金额

    public int getSell_id() {
        return sell_id;
    }

    public void setSell_id(int sell_id) {
        this.sell_id = sell_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getCar_icon() {
        return car_icon;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public int getDistribution() {
        return distribution;
    }

    public void setDistribution(int distribution) {
        this.distribution = distribution;
    }

    public int getExclusive() {
        return exclusive;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public int getReal_vehicle_certification() {
        return real_vehicle_certification;
    }

    public void setReal_vehicle_certification(int real_vehicle_certification) {
        this.real_vehicle_certification = real_vehicle_certification;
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

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that adds or removes tags changes
     * this model directly.
     */
    public ArrayList<IdNameModel> getTag_list() {
        return tag_list;
    }

    /**
     * Keeps the caller's list reference; a null list is accepted here and comes back as an empty
     * list after a parcel round trip.
     */
    public void setTag_list(ArrayList<IdNameModel> tag_list) {
        this.tag_list = tag_list;
    }

    public String getUpper_sell_id() {
        return upper_sell_id;
    }

    public void setUpper_sell_id(String upper_sell_id) {
        this.upper_sell_id = upper_sell_id;
    }

    public boolean isLower_exist() {
        return lower_exist;
    }

    public void setLower_exist(boolean lower_exist) {
        this.lower_exist = lower_exist;
    }

    public boolean isLower_new() {
        return lower_new;
    }

    public void setLower_new(boolean lower_new) {
        this.lower_new = lower_new;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getSigntype() {
        return signtype;
    }

    public void setSigntype(int signtype) {
        this.signtype = signtype;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getAdjust_type() {
        return adjust_type;
    }

    public void setAdjust_type(String adjust_type) {
        this.adjust_type = adjust_type;
    }

    public String getAdjust_price() {
        return adjust_price;
    }

    public void setAdjust_price(String adjust_price) {
        this.adjust_price = adjust_price;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the case a nonzero
        // CONTENTS_FILE_DESCRIPTOR bit would flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so the constructor must read each value with the matching
        // type in this exact position. For example, reading refresh_time with readInt instead of
        // readLong would consume only part of its bytes and shift ctime, price and every later
        // field.
        dest.writeInt(this.sell_id);
        dest.writeString(this.num);
        dest.writeString(this.address);
        dest.writeLong(this.refresh_time);
        dest.writeLong(this.ctime);
        dest.writeString(this.price);
        dest.writeLong(this.date);
        dest.writeString(this.use_time);
        dest.writeInt(this.status);
        dest.writeInt(this.audit_status);
        dest.writeString(this.car_icon);
        dest.writeString(this.tag);
        dest.writeInt(this.is_rec);
        dest.writeInt(this.distribution);
        dest.writeInt(this.exclusive);
        dest.writeInt(this.real_vehicle_certification);
        dest.writeInt(this.cid);
        dest.writeString(this.cate_name);
        dest.writeString(this.brand_name);
        dest.writeString(this.name);
        // writeList records the length and then each element; for a null tag_list it writes a
        // negative length, and readList then adds no elements.
        dest.writeList(this.tag_list);
        dest.writeString(this.upper_sell_id);
        // Each flag is encoded as a byte: true becomes 1 and false becomes 0, matched by the != 0
        // test in the constructor.
        dest.writeByte(this.lower_exist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lower_new ? (byte) 1 : (byte) 0);
        dest.writeByte(this.video ? (byte) 1 : (byte) 0);
        dest.writeInt(this.group);
        dest.writeInt(this.signtype);
        dest.writeString(this.shopname);
        dest.writeString(this.manager_id);
        dest.writeString(this.adjust_type);
        dest.writeString(this.adjust_price);
    }

    /**
     * Leaves every field at its Java default: 0 for numbers, false for flags, and null for strings
     * and tag_list.
     */
    public SellItemModel() {
    }

    /**
     * CREATOR uses this constructor to rebuild an instance, and it must consume values in exactly
     * the order writeToParcel produced them.
     */
    protected SellItemModel(Parcel in) {
        this.sell_id = in.readInt();
        this.num = in.readString();
        this.address = in.readString();
        this.refresh_time = in.readLong();
        this.ctime = in.readLong();
        this.price = in.readString();
        this.date = in.readLong();
        this.use_time = in.readString();
        this.status = in.readInt();
        this.audit_status = in.readInt();
        this.car_icon = in.readString();
        this.tag = in.readString();
        this.is_rec = in.readInt();
        this.distribution = in.readInt();
        this.exclusive = in.readInt();
        this.real_vehicle_certification = in.readInt();
        this.cid = in.readInt();
        this.cate_name = in.readString();
        this.brand_name = in.readString();
        this.name = in.readString();
        // A fresh list is created first so readList has somewhere to add elements; as a result
        // tag_list is never null after unparceling, even if the sender's list was null.
        this.tag_list = new ArrayList<IdNameModel>();
        // Passing IdNameModel's class loader lets readList find the class of each stored element
        // when rebuilding it.
        in.readList(this.tag_list, IdNameModel.class.getClassLoader());
        this.upper_sell_id = in.readString();
        // Any nonzero byte reads as true. For example, lower_exist true is written as 1 and read
        // back as 1 != 0, which is true.
        this.lower_exist = in.readByte() != 0;
        this.lower_new = in.readByte() != 0;
        this.video = in.readByte() != 0;
        this.group = in.readInt();
        this.signtype = in.readInt();
        this.shopname = in.readString();
        this.manager_id = in.readString();
        adjust_type = in.readString();
        adjust_price = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR. It calls createFromParcel to
     * rebuild a SellItemModel, for example from an Intent extra, and newArray when it needs a
     * typed array of them.
     */
    public static final Parcelable.Creator<SellItemModel> CREATOR = new Parcelable.Creator<SellItemModel>() {
        @Override
        public SellItemModel createFromParcel(Parcel source) {
            return new SellItemModel(source);
        }

        @Override
        public SellItemModel[] newArray(int size) {
            return new SellItemModel[size];
        }
    };
}

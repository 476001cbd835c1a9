/*
 * Carries a contract party's seven string fields between screens as a Parcelable, for example as
 * the result of the contact search. The parcel constructor and writeToParcel handle the fields in
 * the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.garlatro.mmdealer.activity.compact.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合同签约方信息
 */
public class ConPactUserInfoBean implements Parcelable {
    private String id;
    private String realname;
    private String idcard;
    private String mobile;
    private String shopname;
    private String icon;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * No-arg constructor for code that builds a bean and fills it through the setters.
     */
    public ConPactUserInfoBean() {
    }

    protected ConPactUserInfoBean(Parcel in) {
        // Reads must follow writeToParcel's exact order; a parcel holds no field names, so
        // swapping two lines puts each value into the wrong field.
        id = in.readString();
        realname = in.readString();
        idcard = in.readString();
        mobile = in.readString();
        shopname = in.readString();
        icon = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are fine here: Parcel writes a null marker that readString turns back into
        // null.
        dest.writeString(id);
        dest.writeString(realname);
        dest.writeString(idcard);
        dest.writeString(mobile);
        dest.writeString(shopname);
        dest.writeString(icon);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR, so
     * renaming it breaks reading the bean from intents.
     */
    public static final Creator<ConPactUserInfoBean> CREATOR = new Creator<ConPactUserInfoBean>() {
        @Override
        public ConPactUserInfoBean createFromParcel(Parcel in) {
            return new ConPactUserInfoBean(in);
        }

        @Override
        public ConPactUserInfoBean[] newArray(int size) {
            return new ConPactUserInfoBean[size];
        }
    };
}

/*
 * A mutable holder for a user's real-name and company approval details, with one getter and setter
 * per field and no logic. AppRoveViewModel delivers it inside a BaseResponse.
 */
package com.garlatro.mmdealer.activity.approve.entity;

import java.util.ArrayList;

/**
 * 实名及车商认证信息，ftime 为认证时间（秒）
 */
public class ApproveInfoEntity {
    /**
     * The String fields stay null when unset.
     */
    private String realname;
    private String idcard;
    private String company_name;
    private String company_license;
    /**
     * A long, so it stays 0 when unset, unlike the String fields.
     */
    private long company_time;
    private String company_address;
    private String company_channel;
    private String company_scope;
    private String company_brand;
    private String company_sales;
    private ArrayList<String> pic;
    private long ftime;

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

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_license() {
        return company_license;
    }

    public void setCompany_license(String company_license) {
        this.company_license = company_license;
    }

    public long getCompany_time() {
        return company_time;
    }

    public void setCompany_time(long company_time) {
        this.company_time = company_time;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_channel() {
        return company_channel;
    }

    public void setCompany_channel(String company_channel) {
        this.company_channel = company_channel;
    }

    public String getCompany_scope() {
        return company_scope;
    }

    public void setCompany_scope(String company_scope) {
        this.company_scope = company_scope;
    }

    public String getCompany_brand() {
        return company_brand;
    }

    public void setCompany_brand(String company_brand) {
        this.company_brand = company_brand;
    }

    public String getCompany_sales() {
        return company_sales;
    }

    public void setCompany_sales(String company_sales) {
        this.company_sales = company_sales;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<String> getPic() {
        return pic;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setPic(ArrayList<String> pic) {
        this.pic = pic;
    }

    public long getFtime() {
        return ftime;
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }
}

/*
 * Plain holder for the signed-in user's profile and account figures, read and written only through
 * its accessors, with no checks and no derived values.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * 登录用户信息
 */
public class LoginInfo {
    /**
     * uid and token have the same names as the fields of BaseRequest; nothing in this class moves
     * them between the two.
     */
    private String uid;
    private String token;
    private String mobile;
    private String icon;
    private String shopname;
    /**
     * is_login, is_true and is_vip are kept as int rather than boolean, so callers compare them
     * with numbers, and any int is accepted.
     */
    private int is_login;
    private int is_true;
    private int is_vip;
    /**
     * Stored as a long, so a seconds or milliseconds timestamp fits without overflow; the unit is
     * not fixed here.
     */
    private long vip_end_time;
    /**
     * maibeans and expend_beans are separate counts, and neither is derived from the other here.
     */
    private int maibeans;
    private int expend_beans;
    /**
     * Values outside the noted codes, 0 included, are not covered by the note and reach callers
     * unchanged.
     */
    private int certification; //1 交易商审核中,2 实名审核中,3 实名未通过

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public int getIs_true() {
        return is_true;
    }

    public void setIs_true(int is_true) {
        this.is_true = is_true;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public int getMaibeans() {
        return maibeans;
    }

    public void setMaibeans(int maibeans) {
        this.maibeans = maibeans;
    }

    public int getExpend_beans() {
        return expend_beans;
    }

    public void setExpend_beans(int expend_beans) {
        this.expend_beans = expend_beans;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }
}

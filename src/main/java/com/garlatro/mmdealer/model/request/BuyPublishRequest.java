/*
 * Holds the fields of one buy posting as strings plus a list of CityInfo areas, on top of whatever
 * BaseRequest carries, and can be written with Java serialization. Callers fill it through setters
 * that accept any value, including null, and read it through getters that return the stored
 * references. toString renders every field as text.
 */
package com.garlatro.mmdealer.model.request;

import com.garlatro.mmdealer.model.normal.CityInfo;

import java.io.Serializable;
import java.util.List;

public class BuyPublishRequest extends BaseRequest implements Serializable {


    /**
     * buy_id : 1
     * cid : 1
     * linkman : xxx
     * linktel : xxx
     * bid : 1
     * spec : x
     * use_time : xxx
     * years : xxx
     * sprice : xxx
     * eprice : xxx
     * is_true : xxx
     * invoice : xxx
     * qualified : xxx
     * area_list : [{"bid":"1","area_id":"1"}]
     *
     * descr:备注
     */
    private String buy_id;
    private String cid;
    private String linkman;
    private String linktel;
    private String bid;
    private String spec;
    private String use_time;
    private String years;
    /**
     * sprice and eprice are separate strings; nothing in this class checks that they parse as
     * numbers or that sprice is not above eprice.
     */
    private String sprice;
    private String eprice;
    private String is_true;
    private String invoice;
    private String qualified;
    private String address;
    /**
     * prices is kept apart from the sprice and eprice pair, and the class stores both without
     * relating them.
     */
    private String prices;

    /**
     * Java serialization writes the runtime list and each CityInfo in it, so serializing this
     * object fails with NotSerializableException if that list or any element is not serializable.
     */
    private List<CityInfo> area_list;

    private String descr;
    /**
     * ctime is a String here, unlike the long ctime in SellItemModel, so a time value is carried
     * as text.
     */
    private String ctime;
    private String cid_name;
    private String bid_name;

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public String getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getEprice() {
        return eprice;
    }

    public void setEprice(String eprice) {
        this.eprice = eprice;
    }

    public String getIs_true() {
        return is_true;
    }

    public void setIs_true(String is_true) {
        this.is_true = is_true;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this request.
     */
    public List<CityInfo> getArea_list() {
        return area_list;
    }

    /**
     * Keeps the caller's list reference rather than copying it; null is accepted.
     */
    public void setArea_list(List<CityInfo> area_list) {
        this.area_list = area_list;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCid_name() {
        return cid_name;
    }

    public void setCid_name(String cid_name) {
        this.cid_name = cid_name;
    }

    public String getBid_name() {
        return bid_name;
    }

    public void setBid_name(String bid_name) {
        this.bid_name = bid_name;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order except address and prices, which come last. A null
        // String prints as 'null' inside quotes, for example buy_id='null', and area_list is
        // printed by the list's own toString without quotes.
        return "BuyPublishRequest{" +
                "buy_id='" + buy_id + '\'' +
                ", cid='" + cid + '\'' +
                ", linkman='" + linkman + '\'' +
                ", linktel='" + linktel + '\'' +
                ", bid='" + bid + '\'' +
                ", spec='" + spec + '\'' +
                ", use_time='" + use_time + '\'' +
                ", years='" + years + '\'' +
                ", sprice='" + sprice + '\'' +
                ", eprice='" + eprice + '\'' +
                ", is_true='" + is_true + '\'' +
                ", invoice='" + invoice + '\'' +
                ", qualified='" + qualified + '\'' +
                ", area_list=" + area_list +
                ", descr='" + descr + '\'' +
                ", ctime='" + ctime + '\'' +
                ", cid_name='" + cid_name + '\'' +
                ", bid_name='" + bid_name + '\'' +
                ", address='" + address + '\'' +
                ", prices='" + prices + '\'' +
                '}';
    }
}

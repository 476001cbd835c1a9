/*
 * Holds the details of one sale record as plain fields with getter and setter pairs, and lets the
 * whole record pass between Android components by flattening it into a Parcel. writeToParcel and
 * the Parcel constructor work as a pair: the first writes all 35 fields in a fixed sequence, and
 * the second reads them back in that same sequence. CREATOR is the entry point the platform calls
 * to run that constructor. The two methods share nothing but the Parcel's read position, so their
 * matching order is the only thing that ties each value back to its field. The no-argument
 * constructor leaves every field at its default until setters fill it.
 */
package com.garlatro.mmdealer.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlatro.mmdealer.model.normal.PhotoInfo;

import java.util.ArrayList;

public class SaleDetailResponse implements Parcelable {

    private String sell_id;
    private String price;
    private String area;
    private String city;
    private String address;
    private String spec;
    /**
     * date is held as a long and parcelled with writeLong/readLong, while SaleListResponse.Sub
     * carries date as a String, so moving the value between the two models needs explicit parsing.
     */
    private long date;
    private String use_time;
    /**
     * invoice, qualified, shop_is_true and fans are the only int fields. Together with date and
     * pic_list they are the values not written with writeString, so moving one of them in either
     * parcel method changes what is consumed at that position and misaligns every read after it.
     */
    private int invoice;
    private int qualified;
    private String descr;
    private String num;
    private String linkman;
    private String linktel;
    private String ctime;
    private String car_is_true;
    private String protect;
    private String insurance;
    private String loan;
    private String visit;
    private String shop_id;
    private String shopname;
    private int shop_is_true;
    private String shop_icon;
    private String oter_sell;
    private String name;
    private String bid;
    private String brand_name;
    private String cid;
    private String cate_name;
    private String fav;
    private int fans;
    /**
     * pic_list may be null. writeList records a null list with a -1 length marker, and
     * readArrayList turns that back into null rather than an empty list, so callers of getPic_list
     * still need a null check after a round trip.
     */
    private ArrayList<PhotoInfo> pic_list;
    private String cate_descr;
    private String cate_unit;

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

    public String getSell_id() {
        return sell_id;
    }

    public void setSell_id(String sell_id) {
        this.sell_id = sell_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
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

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public int getQualified() {
        return qualified;
    }

    public void setQualified(int qualified) {
        this.qualified = qualified;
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

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCar_is_true() {
        return car_is_true;
    }

    public void setCar_is_true(String car_is_true) {
        this.car_is_true = car_is_true;
    }

    public String getProtect() {
        return protect;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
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

    public int getShop_is_true() {
        return shop_is_true;
    }

    public void setShop_is_true(int shop_is_true) {
        this.shop_is_true = shop_is_true;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public String getOter_sell() {
        return oter_sell;
    }

    public void setOter_sell(String oter_sell) {
        this.oter_sell = oter_sell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object and by
     * any later parcelling.
     */
    public ArrayList<PhotoInfo> getPic_list() {
        return pic_list;
    }

    public void setPic_list(ArrayList<PhotoInfo> pic_list) {
        this.pic_list = pic_list;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here is a format shared only with the Parcel constructor, because a reader has
     * no field names, only a position. For example, the fourth value written is city, so the
     * constructor's fourth read must be a readString into city; if address were read there
     * instead, city and address would silently trade values. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sell_id);
        dest.writeString(this.price);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.spec);
        // date is the only long. writeLong takes eight bytes where writeInt takes four, so
        // readLong must sit at the same position in the constructor or every later read is
        // shifted.
        dest.writeLong(this.date);
        dest.writeString(this.use_time);
        dest.writeInt(this.invoice);
        dest.writeInt(this.qualified);
        dest.writeString(this.descr);
        dest.writeString(this.num);
        dest.writeString(this.linkman);
        dest.writeString(this.linktel);
        dest.writeString(this.ctime);
        dest.writeString(this.car_is_true);
        dest.writeString(this.protect);
        dest.writeString(this.insurance);
        dest.writeString(this.loan);
        dest.writeString(this.visit);
        dest.writeString(this.shop_id);
        dest.writeString(this.shopname);
        dest.writeInt(this.shop_is_true);
        dest.writeString(this.shop_icon);
        dest.writeString(this.oter_sell);
        dest.writeString(this.name);
        dest.writeString(this.bid);
        dest.writeString(this.brand_name);
        dest.writeString(this.cid);
        dest.writeString(this.cate_name);
        dest.writeString(this.fav);
        dest.writeInt(this.fans);
        // cate_descr and cate_unit are written after fans, and the constructor reads them in that
        // same position.
        dest.writeString(this.cate_descr);
        dest.writeString(this.cate_unit);
        // writeList stores the size and then each element through Parcel.writeValue, so PhotoInfo
        // entries must be a type writeValue supports. The list is written last, matching the
        // constructor's final read.
        dest.writeList(this.pic_list);
    }

    /**
     * Lets code create an empty instance and fill it through setters; every String and the list
     * start as null, and the numbers start at 0.
     */
    public SaleDetailResponse() {
    }

    /**
     * Must consume values in exactly the order writeToParcel produced them, reading each with the
     * matching type: readString, readLong, readInt or readArrayList.
     */
    protected SaleDetailResponse(Parcel in) {
        this.sell_id = in.readString();
        this.price = in.readString();
        this.area = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.spec = in.readString();
        this.date = in.readLong();
        this.use_time = in.readString();
        this.invoice = in.readInt();
        this.qualified = in.readInt();
        this.descr = in.readString();
        this.num = in.readString();
        this.linkman = in.readString();
        this.linktel = in.readString();
        this.ctime = in.readString();
        this.car_is_true = in.readString();
        this.protect = in.readString();
        this.insurance = in.readString();
        this.loan = in.readString();
        this.visit = in.readString();
        this.shop_id = in.readString();
        this.shopname = in.readString();
        this.shop_is_true = in.readInt();
        this.shop_icon = in.readString();
        this.oter_sell = in.readString();
        this.name = in.readString();
        this.bid = in.readString();
        this.brand_name = in.readString();
        this.cid = in.readString();
        this.cate_name = in.readString();
        this.fav = in.readString();
        this.fans = in.readInt();
        this.cate_descr = in.readString();
        this.cate_unit = in.readString();
        // PhotoInfo's class loader is passed so readArrayList can resolve the element class while
        // unmarshalling; a loader that cannot see PhotoInfo would make Parcelable elements fail to
        // load.
        this.pic_list = in.readArrayList(PhotoInfo.class.getClassLoader());
    }

    /**
     * The platform finds this field by reflection under the exact name CREATOR, so it must stay
     * public, static and so named for the object to be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<SaleDetailResponse> CREATOR = new Parcelable.Creator<SaleDetailResponse>() {
        @Override
        public SaleDetailResponse createFromParcel(Parcel source) {
            return new SaleDetailResponse(source);
        }

        // Used when the platform needs a typed array, such as when reading a Parcelable array;
        // every entry starts as null.
        @Override
        public SaleDetailResponse[] newArray(int size) {
            return new SaleDetailResponse[size];
        }
    };

}

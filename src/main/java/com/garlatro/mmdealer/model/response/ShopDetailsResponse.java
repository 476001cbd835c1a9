/*
 * Holds one shop's profile as plain fields and flattens it into and out of an Android Parcel so it
 * can pass between components. writeToParcel emits 17 values in a fixed sequence, and the Parcel
 * constructor reads them back in that sequence; CREATOR is what the platform calls to run that
 * constructor. Eight fields are ints and nine are Strings, and each value's position in the
 * sequence, not its name, decides which field it lands in.
 */
package com.garlatro.mmdealer.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopDetailsResponse implements Parcelable {

    /**
     * shop_id is an int here, while SaleDetailResponse keeps shop_id as a String, so comparing the
     * two needs a conversion.
     */
    private int shop_id;
    private String icon;
    private String shopname;
    private String address;
    private String area;
    private String city;
    private String desr;
    private int is_true;
    private int certification;
    private int is_vip;
    private String shoptel;
    private String linktel;
    private int shop_time;
    private int fans_num;
    private int attention_num;
    private int fans;
    private String invitation_code;

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDesr() {
        return desr;
    }

    public void setDesr(String desr) {
        this.desr = desr;
    }

    public int getIs_true() {
        return is_true;
    }

    public void setIs_true(int is_true) {
        this.is_true = is_true;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * The getter order differs from the parcel order, in which shoptel is written before linktel;
     * only the order in writeToParcel and the Parcel constructor matters for parcelling.
     */
    public String getLinktel() {
        return linktel;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public String getShoptel() {
        return shoptel;
    }

    public void setShoptel(String shoptel) {
        this.shoptel = shoptel;
    }

    public int getShop_time() {
        return shop_time;
    }

    public void setShop_time(int shop_time) {
        this.shop_time = shop_time;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(int attention_num) {
        this.attention_num = attention_num;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted. shoptel and linktel are adjacent Strings, so swapping their reads in
     * the constructor alone would raise no error; the two numbers would just trade places. Change
     * both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shop_id);
        dest.writeString(this.icon);
        dest.writeString(this.shopname);
        dest.writeString(this.address);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.desr);
        dest.writeInt(this.is_true);
        dest.writeInt(this.certification);
        dest.writeInt(this.is_vip);
        dest.writeString(this.shoptel);
        dest.writeString(this.linktel);
        dest.writeInt(this.shop_time);
        dest.writeInt(this.fans_num);
        dest.writeInt(this.attention_num);
        dest.writeInt(this.fans);
        // invitation_code is the last value written. A new field has to be appended here and also
        // added as the final read in the constructor.
        dest.writeString(this.invitation_code);
    }

    public ShopDetailsResponse() {
    }

    /**
     * Reads in the exact order writeToParcel wrote. For example, the third read is shopname
     * because the third write is shopname, which comes after shop_id (an int) and icon (a String).
     */
    protected ShopDetailsResponse(Parcel in) {
        this.shop_id = in.readInt();
        this.icon = in.readString();
        this.shopname = in.readString();
        this.address = in.readString();
        this.area = in.readString();
        this.city = in.readString();
        this.desr = in.readString();
        this.is_true = in.readInt();
        this.certification = in.readInt();
        this.is_vip = in.readInt();
        this.shoptel = in.readString();
        this.linktel = in.readString();
        this.shop_time = in.readInt();
        this.fans_num = in.readInt();
        this.attention_num = in.readInt();
        this.fans = in.readInt();
        this.invitation_code = in.readString();
    }

    /**
     * Must remain a public static final field named CREATOR, which the platform looks up by
     * reflection when it unparcels this type.
     */
    public static final Creator<ShopDetailsResponse> CREATOR = new Creator<ShopDetailsResponse>() {
        @Override
        public ShopDetailsResponse createFromParcel(Parcel source) {
            return new ShopDetailsResponse(source);
        }

        @Override
        public ShopDetailsResponse[] newArray(int size) {
            return new ShopDetailsResponse[size];
        }
    };
}

/*
 * Result of a publish call: sell and buy ids, the bean cost as a string, and two ints. It is
 * Parcelable so Android components can pass it between them. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order and with the same types, because a
 * Parcel is read back by position. Android rebuilds instances through CREATOR.
 */
package com.garlatro.mmdealer.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布响应
 */
public class PublishResponse implements Parcelable {

    private String sell_id;
    private String buy_id;
    private String expend_beans;
    private int maibeans;
    private int group;

    /**
     * fastjson builds the reply through this one: on Android it cannot read the parameter names
     * of the constructor below.
     */
    public PublishResponse() {
    }

    public PublishResponse(String sell_id, String buy_id, String expend_beans, int maibeans, int group) {
        this.sell_id = sell_id;
        this.buy_id = buy_id;
        this.expend_beans = expend_beans;
        this.maibeans = maibeans;
        this.group = group;
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, then maibeans and group as
     * ints. A new field has to be added at the same position in both methods.
     */
    protected PublishResponse(Parcel in) {
        sell_id = in.readString();
        buy_id = in.readString();
        expend_beans = in.readString();
        maibeans = in.readInt();
        group = in.readInt();
    }

    public static final Creator<PublishResponse> CREATOR = new Creator<PublishResponse>() {
        @Override
        public PublishResponse createFromParcel(Parcel in) {
            return new PublishResponse(in);
        }

        @Override
        public PublishResponse[] newArray(int size) {
            // Used for typed arrays of this class; it only allocates, and the slots are filled
            // later.
            return new PublishResponse[size];
        }
    };

    public String getSell_id() {
        return sell_id;
    }

    public void setSell_id(String sell_id) {
        this.sell_id = sell_id;
    }

    public String getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public String getExpend_beans() {
        return expend_beans;
    }

    public void setExpend_beans(String expend_beans) {
        this.expend_beans = expend_beans;
    }

    public int getMaibeans() {
        return maibeans;
    }

    public void setMaibeans(int maibeans) {
        this.maibeans = maibeans;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sell_id);
        dest.writeString(buy_id);
        dest.writeString(expend_beans);
        dest.writeInt(maibeans);
        dest.writeInt(group);
    }
}

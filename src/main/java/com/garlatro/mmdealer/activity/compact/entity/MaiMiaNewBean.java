/*
 * Carries one contract list entry, made of five strings followed by two longs, sdate and edate,
 * between Android components as a Parcelable. writeToParcel and the parcel constructor use the
 * same field order, and CREATOR rebuilds instances from a parcel.
 */
package com.garlatro.mmdealer.activity.compact.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 买卖合同列表项
 */
public class MaiMiaNewBean implements Parcelable {
    private String id;
    private String username;
    private String useridcard;
    private String usertel;
    private String areasname;
    private long sdate;
    private long edate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseridcard() {
        return useridcard;
    }

    public void setUseridcard(String useridcard) {
        this.useridcard = useridcard;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public String getAreasname() {
        return areasname;
    }

    public void setAreasname(String areasname) {
        this.areasname = areasname;
    }

    public long getSdate() {
        return sdate;
    }

    public void setSdate(long sdate) {
        this.sdate = sdate;
    }

    public long getEdate() {
        return edate;
    }

    public void setEdate(long edate) {
        this.edate = edate;
    }

    /**
     * No-arg constructor; the strings stay null and both dates stay 0 until set.
     */
    public MaiMiaNewBean() {
    }

    protected MaiMiaNewBean(Parcel in) {
        id = in.readString();
        username = in.readString();
        useridcard = in.readString();
        usertel = in.readString();
        areasname = in.readString();
        // The longs must be read after the five strings, as they were written; reading a long
        // where a string was written garbles every later field.
        sdate = in.readLong();
        edate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(useridcard);
        dest.writeString(usertel);
        dest.writeString(areasname);
        // Dates are written as raw longs, so they keep whatever unit the setters received, and 0
        // when never set.
        dest.writeLong(sdate);
        dest.writeLong(edate);
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Must stay a public static field named CREATOR for unparceling to find it; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<MaiMiaNewBean> CREATOR = new Creator<MaiMiaNewBean>() {
        @Override
        public MaiMiaNewBean createFromParcel(Parcel in) {
            return new MaiMiaNewBean(in);
        }

        @Override
        public MaiMiaNewBean[] newArray(int size) {
            return new MaiMiaNewBean[size];
        }
    };
}

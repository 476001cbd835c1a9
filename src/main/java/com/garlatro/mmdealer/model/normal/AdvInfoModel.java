/*
 * Carries one ad slot's display data and its jump target. An instance is built empty and filled by
 * setters, built from an OrderInfo, or rebuilt from a Parcel through CREATOR. The four strings
 * always cross a Parcel in the order title, pic, skip, url, so writeToParcel and the Parcel
 * constructor must be changed together.
 */
package com.garlatro.mmdealer.model.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告位信息：skip 为 app 时 url 为 action=xx&id=xx 形式的参数，为 html 时 url 为网页地址
 */
public class AdvInfoModel implements Parcelable {
    private String title;
    private String pic;
    private String skip;
    private String url;

    public AdvInfoModel() {
    }

    /**
     * 推送跳转信息转为广告位信息，web 类型打开网页，其余按 action 处理
     */
    public AdvInfoModel(OrderInfo orderInfo) {
        // orderInfo must not be null, or this first call throws NullPointerException; pic is never
        // set by this constructor and stays null.
        this.title = orderInfo.getTitle();
        // Putting the literal first means a null order type goes to the app branch instead of
        // throwing.
        if ("web".equals(orderInfo.getOrder_type())) {
            this.skip = "html";
            this.url = orderInfo.getValue();
        } else {
            this.skip = "app";
            // Parts are joined as they are, so a null part becomes the text null; for example,
            // type sell, id 12 and title Audi give action=sell&id=12&name=Audi.
            this.url = "action=" + orderInfo.getOrder_type() + "&id=" + orderInfo.getOrder_id() + "&name=" + orderInfo.getTitle();
        }
    }

    /**
     * Reads must match writeToParcel field for field; a swap would put one string into another
     * field with no error raised.
     */
    protected AdvInfoModel(Parcel in) {
        title = in.readString();
        pic = in.readString();
        skip = in.readString();
        url = in.readString();
    }

    /**
     * Android looks up this exact public static field to recreate instances from a Parcel.
     */
    public static final Creator<AdvInfoModel> CREATOR = new Creator<AdvInfoModel>() {
        @Override
        public AdvInfoModel createFromParcel(Parcel in) {
            return new AdvInfoModel(in);
        }

        @Override
        public AdvInfoModel[] newArray(int size) {
            return new AdvInfoModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(skip);
        dest.writeString(url);
    }
}

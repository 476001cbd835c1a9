/*
 * Defines an IM message content, tagged "MEC:CarMsg", that carries a string-to-string map plus one
 * extra string. For sending, encode turns both fields into UTF-8 JSON with fastjson, and the
 * byte-array constructor reads that JSON back through the public no-argument constructor and
 * setters. Inside the app, the message moves through an Android Parcel, written and read in the
 * fixed order extra, then content. The public key constants name entries that callers may put into
 * the map.
 */
package com.garlatro.mmdealer.activity.im.view.mseeages;

import android.os.Parcel;

import app.util.Logger;

import com.alibaba.fastjson.JSON;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 销售信息消息内容
 */
@MessageTag(value = "MEC:CarMsg", flag = 3)
public class SellInfoMessage extends MessageContent {

    private static final String TAG = SellInfoMessage.class.getSimpleName();
    public static final String PRICE = "price";
    public static final String YEARS = "years";
    public static final String USETIME = "useTime";
    public static final String COVER = "cover";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String TYPE_SELL = "sell";
    public static final String ADDRESS = "address";
    public static final String INVOICE = "invoice";
    public static final String ID = "id";

    //消息内容
    private Map<String, String> content;
    //附加消息
    private String extra;

    public static SellInfoMessage obtain(Map<String, String> content) {
        SellInfoMessage sellInfoMessage = new SellInfoMessage();
        sellInfoMessage.setContent(content);
        return sellInfoMessage;
    }

    public SellInfoMessage() {

    }

    /**
     * Decodes the bytes as UTF-8 and parses them into a temporary SellInfoMessage, then copies its
     * extra and content into this instance. Any exception is logged, which leaves both fields
     * null.
     */
    public SellInfoMessage(byte[] data) {
        super();
        String jsonExt = null;
        try {
            jsonExt = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }

        try {
            SellInfoMessage msg = JSON.parseObject(jsonExt, SellInfoMessage.class);
            setExtra(msg.getExtra());
            setContent(msg.getContent());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        // A fresh instance is serialized, so only content and extra carry values into the JSON,
        // and any base-class state set on this instance is left out.
        SellInfoMessage carMessage = new SellInfoMessage();
        carMessage.setContent(getContent());
        carMessage.setExtra(getExtra());
        try {
            data = JSON.toJSONString(carMessage).getBytes("UTF-8");
        } catch (Exception e) {

        }
        // Stays null if building the JSON or its bytes throws.
        return data;
    }

    /**
     * Reads extra before content, the same order that writeToParcel writes them. Changing one
     * order without the other would swap the fields.
     */
    private SellInfoMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readMapFromParcel(in));
    }

    public static final Creator<SellInfoMessage> CREATOR = new Creator<SellInfoMessage>() {

        @Override
        public SellInfoMessage createFromParcel(Parcel source) {
            return new SellInfoMessage(source);
        }

        @Override
        public SellInfoMessage[] newArray(int size) {
            return new SellInfoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
    }

    public Map<String, String> getContent() {
        return content;
    }

    public void setContent(Map<String, String> content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}

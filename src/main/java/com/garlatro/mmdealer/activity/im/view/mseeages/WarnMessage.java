/*
 * Message content type for the IM library, tagged MEC:WarnMsg, that carries a single text field.
 * It has two round trips. encode writes the content as UTF-8 JSON and the byte[] constructor
 * parses it back with fastjson, while writeToParcel and the private Parcel constructor carry it
 * through a Parcel. Each pair must stay symmetric when fields are added.
 */
package com.garlatro.mmdealer.activity.im.view.mseeages;

import android.os.Parcel;

import app.util.Logger;

import com.alibaba.fastjson.JSON;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 安全提醒消息内容（本地插入，会话中居中显示）
 */
@MessageTag(value = "MEC:WarnMsg", flag = 3)
public class WarnMessage extends MessageContent {

    //提醒内容
    private String content;

    public static WarnMessage obtain(String content) {
        WarnMessage warnMessage = new WarnMessage();
        warnMessage.setContent(content);
        return warnMessage;
    }

    public WarnMessage() {

    }

    /**
     * Failures are logged, not thrown, so undecodable or malformed data leaves content null.
     */
    public WarnMessage(byte[] data) {
        super();
        String jsonExt = null;
        try {
            jsonExt = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }

        try {
            // Parses into a temporary WarnMessage and copies only its content.
            WarnMessage msg = JSON.parseObject(jsonExt, WarnMessage.class);
            setContent(msg.getContent());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Serializes a fresh instance that holds only content, so the JSON has just that one field;
     * returns null if encoding fails.
     */
    @Override
    public byte[] encode() {
        byte[] data = null;
        WarnMessage warnMessage = new WarnMessage();
        warnMessage.setContent(getContent());
        try {
            data = JSON.toJSONString(warnMessage).getBytes("UTF-8");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return data;
    }

    /**
     * Must read exactly what writeToParcel writes, which is a single string through ParcelUtils.
     */
    private WarnMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<WarnMessage> CREATOR = new Creator<WarnMessage>() {

        @Override
        public WarnMessage createFromParcel(Parcel source) {
            return new WarnMessage(source);
        }

        @Override
        public WarnMessage[] newArray(int size) {
            return new WarnMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Reads channel data stored as a JSON object in the APK Signing Block. getRaw fetches the payload
 * string under a fixed block id, getMap flattens the JSON into string pairs, and get splits that
 * map into the channel value and the remaining extras. A missing block, a missing id or malformed
 * JSON all end up as null.
 */
package com.meituan.android.walle;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

/**
 * 渠道reader
 *
 */

public final class ChannelReader {

    public static final String CHANNEL_KEY = "channel";
    private ChannelReader() {
    }

    /**
     * 读取channel信息
     *
     * @param apkFile 指定的apk文件
     */
    public static ChannelInfo get(File apkFile) {
        Map<String, String> payloadMap = getMap(apkFile);
        if (payloadMap == null) {
            return null;
        } else {
            String channel = payloadMap.get(CHANNEL_KEY);
            // The channel key is removed so the extras hold only the other keys. For example,
            // {"channel":"a","k":"v"} gives channel "a" and extras {k=v}. Without a channel key,
            // the channel is null.
            payloadMap.remove(CHANNEL_KEY);
            return new ChannelInfo(channel, payloadMap);
        }
    }

    /**
     * 读取apk文件中的所有payload信息
     */
    public static Map<String, String> getMap(File apkFile) {
        try {
            String payloadString = getRaw(apkFile);
            if (payloadString != null) {
                JSONObject jsonObject = new JSONObject(payloadString);
                Iterator<?> iterator = jsonObject.keys();
                Map<String, String> payloadMap = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    // getString converts non-string JSON values to their string form, so every
                    // value in the map is a String.
                    payloadMap.put(key, jsonObject.getString(key));
                }
                return payloadMap;
            }
        } catch (JSONException e) {
          // Malformed JSON is logged and then yields null, the same result as an absent payload.
          Logger.error(e);
        }
        return null;
    }

    /**
     * 读取payload数据
     */
    public static String getRaw(File apkFile) {
        // The value is read under the fixed integer id that marks this payload inside the signing
        // block.
        return PayloadReader.getString(apkFile, 1903654775);
    }
}

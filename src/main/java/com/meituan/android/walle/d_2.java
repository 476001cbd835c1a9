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

public final class d_2 {

    public static final String a = "channel";
    private d_2() {
    }

    /**
     * 读取channel信息
     *
     * @param apkFile 指定的apk文件
     */
    public static c_2 a(File apkFile) {
        // Null when the payload is missing or unparseable. Otherwise the channel itself may still
        // be null if the key is absent.
        Map<String, String> payloadMap = b(apkFile);
        if (payloadMap == null) {
            return null;
        } else {
            String channel = payloadMap.get(a);
            // The channel key is removed so the extras map holds only the other entries.
            payloadMap.remove(a);
            return new c_2(channel, payloadMap);
        }
    }

    /**
     * 读取apk文件中的所有payload信息
     */
    public static Map<String, String> b(File apkFile) {
        try {
            String payloadString = c(apkFile);
            if (payloadString != null) {
                JSONObject jsonObject = new JSONObject(payloadString);
                Iterator<?> iterator = jsonObject.keys();
                // Keys are copied one by one into a plain map. JSONObject keys are unique, so no
                // entry is overwritten.
                Map<String, String> payloadMap = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    payloadMap.put(key, jsonObject.getString(key));
                }
                return payloadMap;
            }
        } catch (JSONException e) {
          // Malformed JSON is logged and reported as null, the same as having no payload.
          Logger.error(e);
        }
        return null;
    }

    /**
     * 读取payload数据
     */
    public static String c(File apkFile) {
        return f_2.a(apkFile, 1903654775);
    }
}

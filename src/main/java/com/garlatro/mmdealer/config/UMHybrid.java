/*
 * Lets web pages report analytics events. A page navigates to a URL that starts with
 * "umanalytics:" followed by JSON, and execute parses that JSON and calls the matching
 * MobclickAgent method. Only onEvent, onPageStart and onPageEnd are acted on; any other function
 * name, and any command without arguments, is dropped.
 */
package com.garlatro.mmdealer.config;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页统计桥：网页通过跳转 "umanalytics:{json}" 把统计事件交给友盟，
 * json 形如 {"functionName":"onEvent","arguments":["eventId","label"]}。
 */
public class UMHybrid {
    private static final String PREFIX = "umanalytics:";
    private static UMHybrid instance;
    /**
     * Holds the application context so the singleton does not keep the first caller's activity
     * alive.
     */
    private final Context context;

    private UMHybrid(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMHybrid getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument and reuse the instance built here.
            instance = new UMHybrid(context);
        }
        return instance;
    }

    /**
     * 非统计链接直接忽略
     */
    public void execute(String url, WebView webView) {
        if (url == null || !url.startsWith(PREFIX)) {
            return;
        }
        // The JSON starts right after the prefix; malformed JSON makes fastjson throw out of
        // execute.
        JSONObject command = JSON.parseObject(url.substring(PREFIX.length()));
        String functionName = command.getString("functionName");
        JSONArray args = command.getJSONArray("arguments");
        // A missing or empty arguments array ends the call before functionName is checked, so
        // every supported function needs at least one argument.
        if (args == null || args.isEmpty()) {
            return;
        }
        if ("onEvent".equals(functionName)) {
            // Example: arguments ["share","wechat"] call onEvent with event id "share" and label
            // "wechat", and ["share"] alone uses the one-argument form; entries after the second
            // are ignored.
            if (args.size() > 1) {
                MobclickAgent.onEvent(context, args.getString(0), args.getString(1));
            } else {
                MobclickAgent.onEvent(context, args.getString(0));
            }
        } else if ("onPageStart".equals(functionName)) {
            // Only the first argument is used as the page name, here and for onPageEnd.
            MobclickAgent.onPageStart(args.getString(0));
        } else if ("onPageEnd".equals(functionName)) {
            MobclickAgent.onPageEnd(args.getString(0));
        }
    }
}

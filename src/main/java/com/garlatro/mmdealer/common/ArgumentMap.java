/*
 * Keeps the logged-in uid and token and hands them out in request parameter maps. createMap
 * returns a fresh map seeded with both values. getBaseParams returns one shared map that callers
 * fill and clearParams resets to just uid and token. initMap sets the credentials and resets the
 * shared map; clearAllParms wipes both, so maps carry null values until initMap is called again.
 */
package com.garlatro.mmdealer.common;

import android.support.v4.util.ArrayMap;

/**
 * 接口公共参数：登录后的 uid 和 token
 */
public class ArgumentMap {
    private static ArgumentMap instance;

    private String uid;
    private String token;
    private final ArrayMap<String, Object> baseParams = new ArrayMap<>();

    private ArgumentMap() {
    }

    public static synchronized ArgumentMap getInstance() {
        if (instance == null) {
            instance = new ArgumentMap();
        }
        return instance;
    }

    /**
     * 新建一份带 uid、token 的参数表
     */
    @SuppressWarnings("unchecked")
    public static <V> ArrayMap<String, V> createMap() {
        ArgumentMap argumentMap = getInstance();
        ArrayMap<String, V> map = new ArrayMap<>();
        // The cast to V is unchecked: if V does not fit a String, the failure surfaces only where
        // a caller reads uid or token as V. Before initMap both values are null.
        map.put("uid", (V) argumentMap.uid);
        map.put("token", (V) argumentMap.token);
        return map;
    }

    public void initMap(String uid, String token) {
        this.uid = uid;
        this.token = token;
        // Resetting here puts the new uid and token into the shared map, which would otherwise
        // keep the previous values and any page entries.
        clearParams();
    }

    /**
     * 共用的参数表，页面销毁时由 clearParams 还原
     */
    @SuppressWarnings("unchecked")
    public <V> ArrayMap<String, V> getBaseParams() {
        // The map is empty at start or after clearAllParms, and it is then refilled with the
        // current uid and token. Example: after clearAllParms the next call returns a map holding
        // uid=null and token=null.
        if (baseParams.isEmpty()) {
            clearParams();
        }
        // Every caller gets the same object, so entries one page adds are visible to others until
        // clearParams runs.
        return (ArrayMap<String, V>) baseParams;
    }

    /**
     * 去掉页面加入的参数，只保留 uid、token
     */
    public void clearParams() {
        baseParams.clear();
        baseParams.put("uid", uid);
        baseParams.put("token", token);
    }

    public void clearAllParms() {
        uid = null;
        token = null;
        // Leaves baseParams empty rather than holding null entries; getBaseParams refills it on
        // next use.
        baseParams.clear();
    }
}

/*
 * Holds string values by key in one lazily created, process-wide instance; putParam replaces any
 * earlier value for a key, and getParam returns it, or null if none was put.
 */
package com.garlatro.mmdealer.activity.show;

import android.support.v4.util.ArrayMap;

public class ParamCache {
    private ArrayMap<String, String> params;

    private static ParamCache instance;

    private ParamCache() {
        params = new ArrayMap<>();
    }

    public  static ParamCache getInstance() {
        if (instance == null) {
            instance = new ParamCache();
        }
        return instance;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }
}

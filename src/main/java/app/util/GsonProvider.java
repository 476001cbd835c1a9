/*
 * Hands out one shared Gson, built lazily by a holder class on first call.
 */
package app.util;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonProvider {
    public static Gson getGson() {
        return app.util.GsonProvider.GsonHolder.gson;
    }
    private static class GsonHolder {
        private static final Gson gson = new Gson();
    }
}

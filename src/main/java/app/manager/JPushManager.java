package app.manager;

import android.os.Bundle;
import android.util.Log;

/**
 * 推送：推送 SDK 不在构建内，init 只记录已初始化；通知栏点击带来的附加数据在 extras 里
 */
public class JPushManager {
    private static final String TAG = "JPushManager";
    /** 推送通知的附加数据（JSON） */
    public static final String KEY_EXTRA = "cn.jpush.android.EXTRA";
    private static boolean initialized;

    public static void init() {
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "init");
        }
    }

    public static String getExtra(Bundle bundle) {
        return bundle.getString(KEY_EXTRA);
    }
}

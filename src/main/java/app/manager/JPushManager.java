package app.manager;

import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送：推送 SDK 不在构建内，init 只记录已初始化；通知栏点击带来的附加数据在 extras 里
 */
public class JPushManager {
    private static final String TAG = "JPushManager";
    /** 推送通知的附加数据（JSON） */
    public static final String KEY_EXTRA = "cn.jpush.android.EXTRA";
    private static boolean initialized;
    private static final Set<String> tags = new HashSet<>();

    public static void init() {
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "init");
        }
    }

    public static String getExtra(Bundle bundle) {
        return bundle.getString(KEY_EXTRA);
    }

    /**
     * 按消息设置登记推送标签：系统通知、互动消息、推荐消息，1 为接收
     */
    public static void registerTags(int system, int interaction, int recommendation) {
        tags.clear();
        if (system == 1) {
            tags.add("system");
        }
        if (interaction == 1) {
            tags.add("interaction");
        }
        if (recommendation == 1) {
            tags.add("recommendation");
        }
        Log.i(TAG, "tags: " + tags);
    }
}

package app.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存工具类
 */
public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * 清除应用的内部与外部缓存目录中的文件
     */
    public static void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                CacheFiles.deleteRecursively(file);
            }
        }
    }
}

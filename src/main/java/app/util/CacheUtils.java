/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively and treating a null or missing directory as empty.
 */
package app.util;

import android.content.Context;
import android.text.format.Formatter;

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

    /**
     * 内部与外部缓存目录的总大小，如 “1.2 MB”
     */
    public static String getCacheSize(Context context) {
        // Only file lengths are summed, so directory entries themselves add nothing.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null on an I/O error, which counts as zero bytes.
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        // Only the entries inside are removed; the cache directories themselves remain.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                CacheFiles.deleteRecursively(file);
            }
        }
    }
}

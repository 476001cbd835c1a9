// Stand-in for RongCloud IMKit's io.rong.imkit.utils.FileTypeUtils (not the vendor's code): file size
// text for message bubbles.
package io.rong.imkit.utils;

import java.util.Locale;

public class FileTypeUtils {

    /**
     * e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}

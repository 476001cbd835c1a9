/*
 * Reads this app's channel data from its own installed APK. getApkPath takes the base APK path
 * from ApplicationInfo.sourceDir, and each public method passes that file to ChannelReader,
 * returning null when the path is missing or empty. getChannel and getChannelInfo return the
 * parsed channel form, while get and getChannelInfoMap work on the full key-value map.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

/**
 * 获取渠道信息，扩展信息帮助类
 */

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * 获取渠道名称
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passing null as the default means the result is null when no channel info can be read.
        return getChannel(context, null);
    }

    /**
     * 获取渠道
     */
    @Nullable
    public static String getChannel(@NonNull Context context, @NonNull String defaultValue) {
        ChannelInfo channelInfo = getChannelInfo(context);
        // The default is used only when no ChannelInfo exists. If the info exists but has no
        // channel key, its null channel is returned instead.
        return channelInfo != null ? channelInfo.getChannel() : defaultValue;
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.get(new File(apkPath));
    }

    @Nullable
    public static String get(@NonNull Context context, @NonNull String key) {
        Map<String, String> extras = getChannelInfoMap(context);
        // This map comes from getMap, so it still contains the channel key alongside the extras.
        return extras == null ? null : extras.get(key);
    }

    @Nullable
    public static Map<String, String> getChannelInfoMap(@NonNull Context context) {
        String apkPath = getApkPath(context);

        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.getMap(new File(apkPath));
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // sourceDir is the filesystem path of the installed base APK.
            return applicationInfo == null ? null : applicationInfo.sourceDir;
        } catch (Throwable ignored) {
            // Any failure while reading application info is treated as having no APK path.
            return null;
        }
    }
}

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

public final class h_2 {

    private h_2() {
    }

    /**
     * 获取渠道名称
     */
    @Nullable
    public static String a(@NonNull Context context) {
        // Passes null as the default, so the result is null when no channel info is found.
        return a(context, null);
    }

    /**
     * 获取渠道
     */
    @Nullable
    public static String a(@NonNull Context context, @NonNull String defaultValue) {
        c_2 channelInfo = b(context);
        return channelInfo != null ? channelInfo.a() : defaultValue;
    }

    @Nullable
    public static c_2 b(@NonNull Context context) {
        String apkPath = d(context);
        // sourceDir is the installed APK, and it is read again on every call; nothing is cached.
        return TextUtils.isEmpty(apkPath) ? null : d_2.a(new File(apkPath));
    }

    @Nullable
    public static String b(@NonNull Context context, @NonNull String key) {
        Map<String, String> extras = c(context);
        return extras == null ? null : extras.get(key);
    }

    @Nullable
    public static Map<String, String> c(@NonNull Context context) {
        String apkPath = d(context);

        return TextUtils.isEmpty(apkPath) ? null : d_2.b(new File(apkPath));
    }

    @Nullable
    private static String d(@NonNull Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Any failure getting application info gives null, which callers treat as having no
            // channel info.
            return applicationInfo == null ? null : applicationInfo.sourceDir;
        } catch (Throwable ignored) {
            return null;
        }
    }
}

/*
 * Gathers small device and package queries: version data from the package manager, a camera probe,
 * device identifiers, the process name from /proc, installed-package lookup and manifest metadata,
 * plus launching the store page. The methods are independent static helpers that share no state,
 * and both version getters go through the same package-info lookup.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;


import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static String getVersionName(@NonNull Context context) {
        return getPackageInfo2(context).versionName;
    }

    public static int getVersionCode(@NonNull Context context) {
        return getPackageInfo2(context).versionCode;
    }

    /**
     * Returns null after logging if the package lookup throws.
     */
    private static PackageInfo getPackageInfo2(@NonNull Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            Logger.error(e);
        }
        return pi;
    }

    /**
     * Probes the default camera by opening it and writing its own parameters back. Any exception
     * counts as unavailable, including the one that follows when Camera.open returns null because
     * the device has no back-facing camera.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean canAvaiable = true;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            canAvaiable = false;
        }
        // The camera is released whenever it was opened, even after a failed parameter step, so
        // other code can open it afterwards.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return canAvaiable;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        // Fallback order is the serial, then ANDROID_ID, then the Wi-Fi MAC, then null. Each step
        // is tried only when the previous one is blank, or for the serial, the unknown placeholder.
        String deviceIdStr = Build.SERIAL;
        if (StringUtils.isBlank(deviceIdStr) || Build.UNKNOWN.equals(deviceIdStr)) {
            deviceIdStr = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isBlank(deviceIdStr)) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                deviceIdStr = info.getMacAddress();
                if (StringUtils.isBlank(deviceIdStr))
                    deviceIdStr = null;
            }
        }
        return deviceIdStr;
    }

    /**
     * 获取设备序列码和安卓id
     */
    public static String getSerialAndAndroidId(Context context) {
        // Concatenates the serial and ANDROID_ID with no separator; a null ANDROID_ID is appended
        // as the text null by string concatenation.
        String deviceIdStr = Build.SERIAL
                + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceIdStr;
    }

    /**
     * 打开应用市场
     */
    public static void openMarket(Context context) {
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the intent start from a non-activity context such as the application
        // context.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法启动应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取进程名称
     */
    @Nullable
    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        String processName = null;
        BufferedReader reader = null;
        try {
            // Reads the first line of cmdline; trim strips leading and trailing characters up to
            // space, which includes the NUL bytes padding the name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            processName = line;
            if (!TextUtils.isEmpty(line)) {
                processName = line.trim();
            }
            return processName;
        } catch (Throwable th) {
            // Any failure, including a missing file, yields null; the finally block still closes
            // the reader.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.error(e);
                }

            }
        }
    }

    /**
     * 检测某应用是否安装
     *
     * @param packName 包名
     * @return true-已安装
     */
    public static boolean isPackageInstalled(Context context, String packName) {
        PackageManager pm = context.getPackageManager();
        // Collects every installed package name, skipping null entries, then checks membership; a
        // null package list gives false.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        boolean isInstall = false;
        if (pinfo != null) {
            List<String> pName = new ArrayList<String>();
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pn = pinfo.get(i);
                if (pn != null)
                    pName.add(pn.packageName);
            }
            isInstall = pName.contains(packName);
        }
        return isInstall;
    }

    /**
     * 获取渠道名
     */
    public static String getChannelName(Context context) {
        return getMetaData(context, "CHANNEL_NAME");
    }

    /**
     * 获取AndroidManifest里面的meta data
     *
     * @param context 上下文
     * @param key     key
     * @return meta string data
     */
    public static String getMetaData(@NonNull Context context, String key) {
        // This default is returned when the context is null, the key is empty, the package lookup
        // fails or the app has no metadata bundle. A bundle without a string under the key yields
        // null instead.
        String metaString = "acme";
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        metaString = appInfo.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(e);
            }
        }
        return metaString;
    }
}

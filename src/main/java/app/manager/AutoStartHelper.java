/*
 * Opens the autostart or permission screen of the phone maker, chosen from the lowercased
 * Build.BRAND, and opens the general system settings instead when the brand is not listed or its
 * screen cannot be launched. Each maker method returns true only when startActivity did not throw.
 * Every exception is logged and swallowed. The helper keeps no changing state, and getInstance
 * builds a new object on each call.
 */
package app.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.util.Logger;

public class AutoStartHelper {

    /**
     * These are final fields set from literals, so they count as constant expressions that the
     * switch can use as case labels. Dropping final would stop the switch from compiling.
     */
    private final String xiaomiBrand = "xiaomi";
    private final String huaweiBrand = "huawei";
    private final String meizuBrand = "meizu";
    private final String vivoBrand = "vivo";
    private final String oppoBrand = "oppo";
    private final String smartisanBrand = "smartisan";

    public AutoStartHelper() {

    }

    public static AutoStartHelper getInstance() {
        return new AutoStartHelper();
    }

    public void openAutoStartSettings(Context context) {
        // False either when the brand matched no case, because result keeps its default, or when
        // that maker's launch threw.
        boolean result = openBrandSettings(context);
        if (!result) {
            openSystemSettings(context);
        }
    }


    private boolean openBrandSettings(Context context) {
        boolean result = false;
        // Matching ignores case: a brand of "Xiaomi" becomes "xiaomi" and takes the first case.
        switch (Build.BRAND.toLowerCase()) {
            case xiaomiBrand:
                result = openXiaomiSettings(context);
                break;
            case huaweiBrand:
                result = openHuaweiSettings(context);
                break;
            case meizuBrand:
                result = openMeizuSettings(context);
                break;
            case vivoBrand:
                result = openVivoSettings(context);
                break;
            case oppoBrand:
                result = openOppoSettings(context);
                break;
            case smartisanBrand:
                result = openSmartisanSettings(context);
                break;

        }

        return result;
    }

    private boolean openXiaomiSettings(Context context) {
        boolean result = false;
        try {
            // Targets an explicit activity in the system app. If that component is missing,
            // startActivity throws, and the catch turns this into a false result.
            ComponentName componentName = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;

    }

    private boolean openHuaweiSettings(Context context) {
        boolean result = false;
        try {
            ComponentName componentName = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;

    }

    private boolean openMeizuSettings(Context context) {
        boolean result = false;
        try {
            // Tries an action-based intent with this app's package name first. If that throws, it
            // tries an explicit permission activity. The result is true if either one launches.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.logError(e);
            try {
                ComponentName comp = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
                Intent intent = new Intent();
                intent.setComponent(comp);
                context.startActivity(intent);
                result = true;
            } catch (Exception e1) {
                Logger.logError(e1);
            }
        }
        return result;

    }

    private boolean openVivoSettings(Context context) {
        boolean result = false;
        try {
            // Uses an action intent only, so there is no second attempt. Any failure returns false
            // and leads to the system settings.
            Intent intent = new Intent("com.iqoo.secure.PERMISSION_MANAGER");
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;
    }

    private boolean openOppoSettings(Context context) {
        boolean result = false;
        try {
            ComponentName comp = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
            Intent intent = new Intent();
            intent.setComponent(comp);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;
    }

    private boolean openSmartisanSettings(Context context) {
        boolean result = false;
        try {
            ComponentName componentName = new ComponentName("com.smartisanos.security",
                    "com.smartisanos.security.invokeHistory.InvokeHistoryActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // This screen takes the package name in a Bundle, while the Meizu intent takes it as a
            // direct extra.
            Bundle bundle = new Bundle();
            bundle.putString("packageName", context.getPackageName());
            intent.putExtras(bundle);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            Logger.logError(e);
        }

        return result;
    }

    /**
     * The last fallback. A failure here is only logged, and the caller gets no signal.
     */
    private void openSystemSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

}

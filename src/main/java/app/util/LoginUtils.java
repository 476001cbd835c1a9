/*
 * Manages the login session in three places that must agree: the LoginInfo held by MainApp, the
 * entries in SPUtils, and the uid/token loaded into ArgumentMap. persistLogin writes all three,
 * and restoreLogin rebuilds the in-memory pair from storage. clearLogin and exitAndClearData reset
 * them. isLoggedIn reads only the in-memory info, so one of the first two must have run in the
 * current process. requireLogin and isVipOrOwner are checks built on that same in-memory info.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class LoginUtils {
    public static String TAG=LoginUtils.class.getSimpleName();
    private static final String KEY_INFO = "info";

    public static void login(Context context, LoginInfo info) {
        persistLogin(context, info);
    }

    public static void restoreLogin(Context context) {
        // Reads only the serialized object under "info". The separate "uid" and "token" strings
        // are not consulted, and when nothing is stored the in-memory state is left alone.
        LoginInfo info = SPUtils.getInstance().getObject(KEY_INFO, LoginInfo.class);
        if (info != null) {
            MainApp.getInstance().setLoginInfo(info);
            ArgumentMap.getInstance().initMap(info.getUid(), info.getToken());
        }
    }

    public static void persistLogin(Context context, LoginInfo info) {
        if (info != null) {
            // The in-memory info is replaced even when uid or token is blank. Only the storage
            // writes and the ArgumentMap setup require both to be non-blank.
            MainApp.getInstance().setLoginInfo(info);
            String uid = info.getUid();
            String token = info.getToken();
            if (!StringUtils.isBlank(uid) && !StringUtils.isBlank(token)) {
                SPUtils util = SPUtils.getInstance();
                util.putString("uid", uid);
                util.putString("token", token);
                util.putObject(KEY_INFO, info);

                ArgumentMap.getInstance().initMap(uid, token);
            }
        }
    }

    public static void clearLogin() {
        SPUtils.getInstance().clear();
        // The in-memory info is replaced with an object whose fields are null or zero, not with
        // null itself.
        LoginInfo emptyInfo = new LoginInfo();
        emptyInfo.setUid(null);
        emptyInfo.setToken(null);
        emptyInfo.setMobile(null);
        emptyInfo.setIcon(null);
        emptyInfo.setShopname(null);
        emptyInfo.setExpend_beans(0);
        MainApp.getInstance().setLoginInfo(emptyInfo);
        ArgumentMap.getInstance().clearAllParms();
    }

    public static boolean isLoggedIn() {
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        return loginInfo != null && !StringUtils.isBlank(loginInfo.getUid()) && !StringUtils.isBlank(loginInfo.getToken());
    }

    public static boolean requireLogin(Context context) {//判断登录
        if (!isLoggedIn()) {
            // Returns false after showing a toast and launching the login screen. true means the
            // user is already logged in.
            ToastUtils.showToast("请先登录");
            context.startActivity(new Intent(context, MessageLoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 判断是否有会员权限
     * 会员帐号或者是自己的帐号
     *
     * @param owner 帐号拥有者
     * @return true:有权限，false:无权限
     */
    public static boolean isVipOrOwner(String owner) {
        LoginInfo info = MainApp.getInstance().getLoginInfo();

        // owner must be non-null. The result is true when the current user's is_vip equals 1, or
        // when owner equals the current uid.
        if (1 == info.getIs_vip() || owner.equals(info.getUid())) {
            //通过会员判断
            return true;
        } else {
            return false;
        }
    }


    /**关于app退出后清除信息
     * @param context 上下文
     */
    public static void exitAndClearData(Context context) {
        // clearLogin wipes SPUtils first, so the entries below are written back after the wipe.
        LoginUtils.clearLogin();
        CacheUtils.clearCache(context);

        SPUtils pUtils = SPUtils.getInstance();

        pUtils.putStringAsync("shoppreviewactivity", "shoppreviewactivity");
        pUtils.putStringAsync("SaleDetailActivity_share", "SaleDetailActivity_share");
        pUtils.putStringAsync("ShopMainFragment", "ShopMainFragment");
        pUtils.putStringAsync("PublishSaleActivity", "PublishSaleActivity");
        // Stores the current app version name under this key.
        pUtils.putStringAsync("SLASH_FLAG_2", AppUtils.getVersionName(context));

        pUtils.putStringAsync("GUILDE_HOME", "GUILDE_HOME");
        pUtils.putStringAsync("GUILDE_WODE", "GUILDE_WODE");

        pUtils.remove("is_login_flag");


        File file = new File(ImageUtil.getCacheDirPath());

        // Deletes the image cache directory and everything under it.
        CacheFiles.deleteRecursively(file);

        Log.i(TAG, "appOutClearData: ");

        // Tells EventBus subscribers about the exit with an EventBusModel carrying code 1102 and a
        // null payload.
        EventBusModel eventBusModel3 = new EventBusModel(Object.class, 1102, null);
        EventBus.getDefault().post(eventBusModel3);


    }
}

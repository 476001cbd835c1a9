package com.garlatro.mmdealer.activity.show;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.AutonymActivity;
import com.garlatro.mmdealer.activity.approve.AutonymInfoActivity;
import com.garlatro.mmdealer.activity.approve.CarDealerInfoActivity;
import com.garlatro.mmdealer.activity.approve.MaiManagerInfoActivity;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.mine.advice.MineAdviceActivity;
import com.garlatro.mmdealer.activity.mine.bean.MineBeanActivity;
import com.garlatro.mmdealer.activity.mine.vip.MineVipActivity;
import com.garlatro.mmdealer.activity.publish.SelectDeviceActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.manager.ShareTaskManager;

import app.util.AnalyticsUtil;
import app.util.AppUtils;
import app.util.Base64Utils;
import app.util.ImageUtil;
import app.util.LoginUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class WebBridgeImpl implements WebBridge{
    private static final String TAG = "WebViewInterface";
    /**
     * Used for every activity start, system service, package query and main-looper lookup below.
     */
    private Context context;

    public WebBridgeImpl(Context context ) {
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public void gotoMine(){
        Log.i(TAG, "gotoMine: ");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_flag", 30);
        context.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void gotoMaiBeans() {
        Log.i(TAG, "gotoMaiBeans: ");
        // The bean screen opens only when LoginUtils.requireLogin returns true; otherwise nothing
        // more happens here.
        if(LoginUtils.requireLogin(context)){
            Intent intent = new Intent(context, MineBeanActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    @JavascriptInterface
    public void gotoVip() {
        Log.i(TAG, "gotoVip: ");
        if(LoginUtils.requireLogin(context)){
            MineVipActivity.launchStart(context);
        }
    }

    @Override
    @JavascriptInterface
    public void gotoVerify() {
        if(LoginUtils.requireLogin(context)){
            // The screen depends on getIs_true; with no login info, or with a value other than 0
            // to 3, nothing opens.
            LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
            if (loginInfo != null) {
                switch (loginInfo.getIs_true()) {
                    case 0:
                        //去实名认证
                        AutonymActivity.start(context);
                        break;
                    case 1:
                        //去车商认证
                        CarDealerInfoActivity.start(context);
                        break;
                    case 2:
                        //已经实名认证
                        AutonymInfoActivity.launch(context);
                        break;
                    case 3:
                        //已经代运营认证
                        MaiManagerInfoActivity.start(context);
                        break;
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public void callServer() {
        Log.i(TAG, "callServer: ");
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        context.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public String getUid() {
        Log.i(TAG, "getUid: ");
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        // Without login info the page receives an empty string rather than null.
        if (loginInfo == null) return "";
        String uid = loginInfo.getUid();
        return uid;
    }

    @Override
    @JavascriptInterface
    public String getToken() {
        Log.i(TAG, "getToken: ");
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        // Same empty-string fallback as getUid.
        if (loginInfo == null) return "";
        return loginInfo.getToken();
    }

    @Override
    @JavascriptInterface
    public String getBaseUrl() {
        // Lets the page call the same API server the app is configured for.
        return ServerConfig.apiBaseUrl;
    }

    @Override
    @JavascriptInterface
    public void gotoLogin() {
        // Users who are already logged in stay where they are; the login screen opens only when no
        // login is found.
        if (!LoginUtils.isLoggedIn()) {
            Intent intent = new Intent(context, MessageLoginActivity.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    @Override
    public void gotoPublishSell() {
        SelectDeviceActivity.start(context, 210);
    }

    @JavascriptInterface
    @Override
    public void gotoVerify_realName() {
        // Opens the real-name screen directly, without the login check and status routing of
        // gotoVerify.
        AutonymActivity.start(context);
    }

    @JavascriptInterface
    @Override
    public void nextUri(String uri) {
        Log.i(TAG, "nextUri: uri= " + uri);
        // Each call overwrites the previous value, which stays in the singleton until it is read
        // with getParam("nextUri").
        ParamCache.getInstance().putParam("nextUri", uri);
    }

    @Override
    @JavascriptInterface
    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content; the toast confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        ToastUtils.showToast("已复制");
    }

    @Override
    @JavascriptInterface
    public void showShareDialog(final String imageUrl, final String title,final String description, final String webpageUrl) {
        Log.i(TAG, "showShareDialog: "+imageUrl+"---"+title+"---"+description+"----"+webpageUrl);
        // Dialogs must be created on the main thread, so the work is posted to a Handler on the
        // main looper; the parameters are final so the Runnable can capture them.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShareTaskManager.getInstance().setShareType(5);
                ShareDialog dialog = new ShareDialog(context);
                dialog.setImageUrl(imageUrl).setTitle(title).setDescription(description).setWebpageUrl(webpageUrl);
                dialog.show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void shareSinglePlatform(final String platform,final String imageUrl, final String title, final String description, final String webpageUrl) {
        if (platform != null) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ShareTaskManager.getInstance().setShareType(5);
                    // The dialog is built but never shown: its platform button is looked up and
                    // clicked, which runs that option's share action with the given content.
                    ShareDialog dialog = new ShareDialog(context);
                    dialog.setImageUrl(imageUrl).setTitle(title).setDescription(description).setWebpageUrl(webpageUrl);
                    View view = null;
                    // Codes 1 to 4 pick a button; any other code leaves view null and nothing is
                    // shared, as does a null platform.
                    switch (platform) {
                        case "1"://微信
                            view = dialog.findViewById(R.id.tv_wechat);
                            break;
                        case "2"://朋友圈
                            view = dialog.findViewById(R.id.tv_friends);
                            break;
                        case "3"://QQ
                            view = dialog.findViewById(R.id.tv_qq);
                            break;
                        case "4"://QZone
                            view = dialog.findViewById(R.id.tv_qzone);
                            break;
                    }
                    if (view != null) view.performClick();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void shareSingleImage(final String platform, final String imageBase64) {
        Log.i(TAG, "shareSingleImage: platform= " + platform+",imageBase64= "+imageBase64);
        if (platform != null) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String packageName = null;
                    String activityClassName = null;
                    // Codes 1 to 4 each name the receiving app's package and share activity; any
                    // other code leaves packageName null, which skips everything below.
                    switch (platform) {
                        case "1":
                            packageName = "com.tencent.mm";
                            activityClassName = "com.tencent.mm.ui.tools.ShareImgUI";
                            break;
                        case "2":
                            packageName = "com.tencent.mm";
                            activityClassName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
                            break;
                        case "3":
                            packageName = "com.tencent.mobileqq";
                            activityClassName = "com.tencent.mobileqq.activity.JumpActivity";

                            break;
                        case "4":
                            packageName = "com.qzone";
                            activityClassName = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
                            break;
                        default:
                            break;
                    }

                    if (packageName != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        // The file name comes from the current time in milliseconds, so repeated
                        // shares write separate files.
                        File file = new File(ImageUtil.getPhotoDir(), System.currentTimeMillis() + ".jpg");

                        try {
                            // The Base64 image is decoded and written as JPEG at quality 100. The
                            // stream is closed even if compression fails, and a false result or
                            // any exception stops the share before an Intent is built.
                            Bitmap bitmap = Base64Utils.base64ToBitmap(imageBase64);
                            FileOutputStream fos = new FileOutputStream(file);
                            boolean written;
                            try {
                                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } finally {
                                fos.close();
                            }
                            if (!written) return;
                        } catch (Exception e) {
                            Logger.logException(e);
                            return;
                        }

                        try {
                            Uri uri = Uri.fromFile(file);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // An explicit component sends the image straight to the chosen app's
                            // share screen.
                            ComponentName comp = new ComponentName(packageName, activityClassName);
                            shareIntent.setComponent(comp);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // If no activity matches the component, the app is treated as not
                            // installed and a platform-specific install prompt is shown instead of
                            // starting the Intent.
                            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(shareIntent, 0);
                            if (resolveInfoList.size() == 0) {
                                switch (platform) {
                                    case "1":
                                    case "2":
                                        ToastUtils.showToast("请安装微信后重试");
                                        break;
                                    case "3":
                                        ToastUtils.showToast("请安装QQ后重试");
                                        break;
                                    case "4":
                                        ToastUtils.showToast("请安装QQ空间后重试");
                                        break;
                                }

                            } else {
                                context.startActivity(shareIntent);
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void umengActivityStatistics(String type, String typeValue) {
        // Both values must be non-blank. type only gates the call, while the event name is fixed
        // and typeValue becomes its label.
        if(!StringUtils.isBlank(type) && !StringUtils.isBlank(typeValue)){
            AnalyticsUtil.onEventWithLabel(context,"activity_share_invite",typeValue);
        }
    }

    @Override
    @JavascriptInterface
    public void gotoAdvice() {
        Intent intent = new Intent(context, MineAdviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void jumpPages(String pageName) {
        Intent intent = new Intent();
        // pageName must be a fully qualified activity class in this app's package, for example
        // com.garlatro.mmdealer.activity.main.MainActivity. Resolving it first means an unknown
        // name shows a toast instead of crashing on start.
        ComponentName comp = new ComponentName(context.getPackageName(), pageName);
        intent.setComponent(comp);
        boolean isHave = context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
        if (isHave) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast("activity not found");
        }
    }

    @Override
    @JavascriptInterface
    public void playVideoAllScreen(String videoPath, String videoTitle, String coverImg) {
        // An empty or null path only shows a toast.
        if(TextUtils.isEmpty(videoPath)){
            ToastUtils.showToast("路径为空");
        }else {
            // NiceVideoPlayerActivity.start takes the cover before the title, so the arguments are
            // passed in a different order than they are received.
            NiceVideoPlayerActivity.start(context,videoPath,coverImg,videoTitle);
        }
    }

    @Override
    @JavascriptInterface
    public String getAppVersion() {
        return AppUtils.getVersionName(context);
    }

    @Override
    @JavascriptInterface
    public void launchMiniProgram(String path, String userName) {
        // The request goes through the app-wide IWXAPI held by MainApp.
        IWXAPI api = MainApp.getInstance().getIwxapi();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty or null userName falls back to a fixed default id; path below is likewise set
        // only when it is non-empty.
        if (TextUtils.isEmpty(userName)) {
            req.userName = "YOUR_MINI_PROGRAM_ID";
        } else {
            req.userName = userName;
        }
        if (!TextUtils.isEmpty(path))
            req.path = path;
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}

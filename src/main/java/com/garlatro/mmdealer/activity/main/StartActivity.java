/*
 * Runs the splash screen: it works out where the app should go after launch and how long to wait
 * before going there. onCreate first copies the bundled rules database if it is missing, then
 * reads the guide flag and checks whether MainActivity is already running. If it is, the launch
 * target goes to it through EventBus and this screen finishes at once. Otherwise a Handler calls
 * run once a second to count down, while onCreate starts a token login, fetches the splash ad for
 * the next launch and shows the cached one. The launch target (advInfo) is taken from the
 * clipboard, the launch URI, push extras or IM extras, in that order. gotoMain then opens
 * MainActivity or GuideActivity with it.
 */
package com.garlatro.mmdealer.activity.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.main.guide.GuideActivity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.OrderInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ImTokenEntity;
import com.garlatro.mmdealer.service.StoreService;

import api.ApiResult;

import app.manager.ImChatManager;
import app.manager.JPushManager;
import app.util.AppUtils;
import app.util.GlideImageLoader;
import app.util.LoginUtils;
import app.util.SmsUtil;
import app.util.SPUtils;
import app.util.StringUtils;

import app.util.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * APP启动时展示一闪而过的界面
 * */

public class StartActivity extends BaseActivity implements Runnable {
    private static final String TAG = "StartActivity";

    @BindView(R.id.img_splash)
    ImageView imgSplash;
    @BindView(R.id.tv_splash_skip)
    TextView tvSplaShskip;
    CommViewModel commViewModel;

    /**
     * Stays null until onCreate passes the MainActivity check. decideLaunchTarget navigates at
     * once only while it is still null, and onDestroy sets it back to null.
     */
    private Handler handler;
    /**
     * Each tick shows the current value and then decrements it, and navigation happens once it
     * drops below 0. Starting from 3, the ticks show 3, 2, 1 and 0 and navigate on the fourth
     * tick, about four seconds after onCreate.
     */
    private int countdown = 3;
    private ClipboardManager clipboardManager;
    private AdvInfoModel advInfo;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * toast.
     */
    private long lastBackTime;
    /**
     * When true, gotoMain posts an event to the running MainActivity instead of starting a new
     * activity.
     */
    private boolean mainActivityExists = false;
    // 本版本是否看过引导页，在启动时读取（登录失败清除数据时会写入此标记）
    private boolean guided;

    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        checkDbFile();
        // Bumping the app's version name makes guided false, so GuideActivity is shown until
        // SLASH_FLAG_2 holds the new version name.
        guided = AppUtils.getVersionName(this).equals(SPUtils.getInstance().getString("SLASH_FLAG_2"));
        mainActivityExists = ActivityStack.getInstance().hasActivityOf(MainActivity.class);
        if (mainActivityExists) {
            // handler is still null here, so decideLaunchTarget calls gotoMain straight away and
            // the countdown is never set up.
            decideLaunchTarget();
            return;
        }
        if (!SmsUtil.isNetworkAvailable()) {
            // Without a network the countdown starts at 2, so navigation comes on the third tick,
            // and the skip text keeps its layout value until the first tick.
            countdown = 2;
        } else {
            tvSplaShskip.setText(getString(R.string.down_time, countdown));
        }
        // The handler must exist before decideLaunchTarget runs; otherwise that call would
        // navigate at once instead of only storing advInfo.
        handler = new Handler(getMainLooper());

        decideLaunchTarget();
        // The finally block posts the first tick even if a setup step throws, and the exception is
        // dropped, so the countdown still reaches gotoMain.
        try {
            StoreService.startAction(this, "com.garlatro.mmdealer.service.baocunshuju");

            //免密登录
            loginWithToken();

            //获取广告位信息
            fetchSplashAd();
            // The ad shown is the one cached on an earlier launch, because fetchSplashAd saves its
            // result asynchronously for next time.
            AdvInfoModel splashAdvInfo = SPUtils.getInstance().getObject("splash_image_data", AdvInfoModel.class);
            if (splashAdvInfo != null) {
                showSplashImage(splashAdvInfo);
            } else {
                // With no cached ad the skip text is hidden, but the countdown still runs to the
                // end.
                tvSplaShskip.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        } finally {
            handler.postDelayed(this, 1000);
        }
    }

    @OnClick(R.id.tv_splash_skip)
    public void onClick() {
        if (handler != null) {
            // All pending callbacks are removed before navigating, so a later tick cannot call
            // gotoMain a second time.
            handler.removeCallbacks(this);
            handler.removeCallbacksAndMessages(null);
        }
        gotoMain(advInfo);
    }

    /**
     * 用已保存到本地的TOKEN 登录,
     */
    private void loginWithToken() {
        String uid = SPUtils.getInstance().getString("uid");
        String token = SPUtils.getInstance().getString("token");

        ArrayMap<String, String> params = ArgumentMap.getInstance().getBaseParams();
        params.put("uid", uid);
        params.put("token", token);
        params.put("versions", AppUtils.getVersionName(this));
        // The system value joins the model and SDK level, for example "X1_28" for model X1 on SDK
        // 28.
        params.put("system", Build.MODEL + "_" + Build.VERSION.SDK_INT);

        final String json = JSON.toJSONString(params);
        // The result is only observed while this screen's lifecycle owner is active. On failure
        // the saved login is cleared; on success it is persisted. JPushManager.init runs on both
        // paths.
        commViewModel.checkLogin(this, json).observe(getViewLifeCycleOwner(), (LoginInfo loginInfo)-> {
            if (loginInfo == null) {
                //登录失败
                LoginUtils.restoreLogin(mContext);
                JPushManager.init();
            } else {
                LoginUtils.persistLogin(mActivity, loginInfo);
                JPushManager.init();
                String imToken = SPUtils.getInstance().getString("im_token");
                // A cached IM token is used directly; otherwise a new one is fetched first. Both
                // ways end in ImChatManager.connect.
                if (StringUtils.isBlank(imToken)) {
                    fetchImToken(json);
                } else {
                    ImChatManager.getInstance().connect(imToken);
                }
                // The same login JSON is reused to update the user's login time.
                requestOnce(json);
            }
        });
    }

    /**
     * 获取imToken
     * @param json
     */
    private void fetchImToken(String json) {
        // A null entity leaves IM disconnected, and nothing retries here.
        commViewModel.loginIm(json).observe(getViewLifeCycleOwner(), (ImTokenEntity entity)-> {
            if (entity != null) {
                //登录Im
                ImChatManager.getInstance().connect(entity.getToken());
            }
        });
    }

    /**
     * 获取开屏广告位数据
     */
    private void fetchSplashAd() {
        ArrayMap<String, String> params = ArgumentMap.createMap();
        params.put("imei", AppUtils.getDeviceId(this));
        final String json = JSON.toJSONString(params);
        // Only non-null ads are cached, so a failed fetch keeps the earlier cached ad for the next
        // launch.
        commViewModel.getStartupAds(json).observe(getViewLifeCycleOwner(), (AdvInfoModel advInfoModel)-> {
            if (advInfoModel != null) {
                SPUtils.getInstance().putObjectAsync("splash_image_data", advInfoModel);
            }
        });
    }

    /**
     * 显示开屏广告
     * @param model
     */
    private void showSplashImage(final AdvInfoModel model) {
        tvSplaShskip.setVisibility(View.VISIBLE);
        String pic = model.getPic();
        //加载首页广告图
        GlideImageLoader.getInstance().loadHighPriority(mContext, imgSplash, ServerConfig.ossMediaBaseUrl + pic);
        // Tapping the ad is only enabled when the ad has a skip target. The tap navigates with
        // this ad model instead of advInfo.
        if (!StringUtils.isBlank(model.getSkip()) && imgSplash != null) {
            imgSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        // Removes the countdown tick so run cannot navigate after the tap has
                        // already done so.
                        handler.removeCallbacks(StartActivity.this);
                    }
                    gotoMain(model);
                }
            });
        }
    }

    /**
     * 决定启动后跳转的目标
     */
    private void decideLaunchTarget() {
        // The first source that returns a non-null model wins, and later sources are not
        // consulted.
        advInfo = getClipboardOrderInfo();
        if (advInfo == null) {
            advInfo = getUrlOrderInfo();
        }
        if (advInfo == null) {
            advInfo = getNotificationOrderInfo();
        }
        if (advInfo == null) {
            advInfo = getImMessageOrderInfo();
        }
        // handler is null only on the path where MainActivity already exists, so only that path
        // navigates from here.
        if (handler == null) {
            gotoMain(advInfo);
        }
    }

    private AdvInfoModel getNotificationOrderInfo() {
        AdvInfoModel advInfoModel = null;
        // 推送通知栏点击跳转
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Push extras are read through JPushManager and parsed as OrderInfo JSON; a parse
                // failure is logged and leaves the result null.
                String extra = JPushManager.getExtra(bundle);
                if (!TextUtils.isEmpty(extra)) {
                    Log.i(TAG, "getNotificationOrderInfo: " + extra);
                    try {
                        OrderInfo orderInfo = JSON.parseObject(extra, OrderInfo.class);
                        advInfoModel = new AdvInfoModel(orderInfo);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        }

        return advInfoModel;
    }


    private AdvInfoModel getUrlOrderInfo() {
        AdvInfoModel advInfoModel = null;
        //H5页面跳转
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // Only the URI's query string is kept, for example "action=a&url=b.html"; any
                    // query containing "html" gets skip "html" and every other query gets "app".
                    String query = uri.getQuery();
                    Log.i(TAG, "getUrlOrderInfo: " + query);
                    if (!StringUtils.isBlank(query)) {
                        advInfoModel = new AdvInfoModel();
                        if (query.contains("html")) {
                            advInfoModel.setSkip("html");
                        } else {
                            advInfoModel.setSkip("app");
                        }
                        advInfoModel.setUrl(query);
                    }
                } catch (Exception unused) {

                }
            }
        }
        return advInfoModel;
    }

    /**
     * 读取剪切板内容并判断格式
     */
    public AdvInfoModel getClipboardOrderInfo() {
        AdvInfoModel advInfoModel = null;
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // Returns null when the clipboard is empty, is not plain text, or its first item has no
        // text or only blank text.
        if (!clipboardManager.hasPrimaryClip()) {
            return advInfoModel;
        }

        //如果是纯文本信息就进行操作
        if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null) {
                return advInfoModel;
            }
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) {
                return advInfoModel;
            }
            if (item.getText() == null) {
                return advInfoModel;
            }
            String content = item.getText().toString();
            if (StringUtils.isBlank(content)) {
                return advInfoModel;
            }
            Log.i(TAG, "GangUpInvite: " + content);
            //自定义分享码格式
            if (content.contains("action") && content.contains("&") && (content.contains("id") || content.contains("url"))) {
                // 使用过后清除剪切板
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
                advInfoModel = new AdvInfoModel();
                if (content.contains("html")) {
                    advInfoModel.setSkip("html");
                } else {
                    advInfoModel.setSkip("app");
                }
                advInfoModel.setUrl(content);
            }
        }
        return advInfoModel;
    }

    /**
     * 聊天通知点击跳转
     * @return
     */
    private AdvInfoModel getImMessageOrderInfo() {
        String senderName = getIntent().getStringExtra("IM_SEND_NAME");
        String targetId = getIntent().getStringExtra("IM_SEND_TARGET");
        AdvInfoModel advInfoModel = null;
        // For target "42" and sender "A" the URL becomes "action=im&id=42&name=A". A missing
        // sender is appended by StringBuffer as the text "null".
        if (!StringUtils.isBlank(targetId) ) {
            advInfoModel = new AdvInfoModel();
            advInfoModel.setSkip("app");
            StringBuffer buffer = new StringBuffer();
            buffer.append("action=im&id=");
            buffer.append(targetId);
            buffer.append("&name=");
            buffer.append(senderName);
            Log.i(TAG, "getImMessageOrderInfo: " + buffer.toString());
            advInfoModel.setUrl(buffer.toString());
        }
        return advInfoModel;
    }

    /**
     * 进入首页
     * @param advInfo
     */
    private void gotoMain(AdvInfoModel advInfo) {
        if (mainActivityExists) {
            // The running MainActivity receives the target as event 61, and this screen finishes
            // without starting anything.
            EventBus.getDefault().post(new EventBusModel(MainActivity.class, 61, advInfo));
            finish();
        } else {
            // guided chooses MainActivity, otherwise GuideActivity; the "AdvInfoUtil" extra is
            // added only when there is a target.
            Intent intent = new Intent(mContext, guided ? MainActivity.class : GuideActivity.class);
            if (advInfo != null) {
                intent.putExtra("AdvInfoUtil", advInfo);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (handler != null) {
            handler.removeCallbacks(this);
            // Clearing and nulling the handler stops any queued tick from calling run after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void checkDbFile() {
        // The database is copied from the bundled asset only when the file is missing, so later
        // launches skip the copy.
        File dbFile = getDatabasePath("filterRules5.db");
        if (!dbFile.exists()) {
            Log.i(TAG, "checkDbFile: db文件不存在");
            AssetManager assetManager = getResources().getAssets();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                dbFile.getParentFile().mkdirs();
                inputStream = assetManager.open("filterRules5.db");
                fileOutputStream = new FileOutputStream(dbFile);
                // The copy runs in 1 MiB chunks and writes only the len bytes returned by each
                // read.
                byte[] buf = new byte[1024 * 1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                Logger.error(e);
                // A failed copy deletes the partial file, so the exists check fails again and the
                // next launch retries the copy.
                dbFile.delete();
            } finally {
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
            }
        } else {
            Log.i(TAG, "checkDbFile: db文件已存在");
        }
    }

    /**
     * Does nothing for null and drops any exception from close, so calling it on streams that were
     * already closed in the try block has no effect.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * 一次性请求
     * @param params 参数
     */
    private void requestOnce(final String params){
        final LiveData<ApiResult<BaseResponse>> resource = commViewModel.updateUserLoginTime(params);
        // The observer removes itself on its first value, so this forever observer gets exactly
        // one result, which it ignores, and is then released.
        Observer<ApiResult<BaseResponse>> observer = new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse> result) {
                resource.removeObserver(this);
            }
        };
        resource.observeForever(observer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The second back press must come within 2000 ms of the first. For example, presses at
            // 10000 and 11500 finish the screen, while 10000 and 12500 show the toast again.
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                Toast.makeText(this, this.getString(R.string.string_double_click_exit), Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
            }

        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void run() {
        // Shows the value before decrementing it, which is why a starting value of 3 displays four
        // numbers.
        tvSplaShskip.setText(getString(R.string.down_time, countdown));
        countdown--;
        if (countdown < 0) {
            gotoMain(advInfo);
        } else {
            handler.postDelayed(this, 1000);
        }
    }
}

/*
 * About screen that shows the installed version and a marker when an upgrade is available, and
 * offers four actions: check for an update, copy one of two account names to the clipboard, or
 * open the dialer on a hotline number. onCreate sends every action row to the single onClick,
 * which picks the action by view id. The version label and the marker are set only once, in
 * onCreate, so they are not redrawn after a check started from this screen.
 */
package com.garlatro.mmdealer.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Logger;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

import app.manager.UpdateManager;

import app.util.ToastUtils;

/**
 * 关于我们
 */
public class SettingAboutUsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingAboutUsActivity";

    @BindView(R.id.tv_current_version)TextView tvCurrentVersion; //当前版本
    @BindView(R.id.iv_new_version)ImageView ivNewVersion; //有新版本小图标
    @BindView(R.id.ll_check_update)View ll_check_update;
    @BindView(R.id.rl_copy_public)View rl_copy_public;
    @BindView(R.id.rl_copy_server)View rl_copy_server;
    @BindView(R.id.rl_call)View rl_call;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners go on after super.onCreate, because the bound view fields are read here and
        // must already be filled by then.
        ll_check_update.setOnClickListener(this);
        rl_copy_public.setOnClickListener(this);
        rl_copy_server.setOnClickListener(this);
        rl_call.setOnClickListener(this);
        updateVersionView();
    }



    /**
     * The label reads "V " plus the version name, for example "V 2.3.1". The icon stays VISIBLE
     * unless UpdateManager reports that no upgrade is pending; INVISIBLE hides it but keeps its
     * space in the layout.
     */
    private void updateVersionView() {
        String versionName=getVersionName();
        tvCurrentVersion.setText("V " + versionName);
        if (UpdateManager.getInstance().hasNoUpgrade()) {
            ivNewVersion.setVisibility(View.INVISIBLE);
        } else {
            ivNewVersion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads versionName for this package from PackageManager. If the lookup throws, the error is
     * logged and "1.0.0" is returned instead, so the label always has text.
     */
    private String getVersionName() {
        String versionName;
        try {
            versionName= getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName="1.0.0";
            Logger.logError(e);
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_check_update:
                // The check and any prompt it shows are handled by UpdateManager; this screen does
                // not wait for its result.
                UpdateManager.getInstance().checkUpgrade();
                break;
            case R.id.rl_copy_public:
                copyPublicAccount();
                break;
            case R.id.rl_copy_server:
                copyServerAccount();
                break;
            case R.id.rl_call:
                callHotline();
                break;
        }
    }

    /**
     * Puts the account name from the wechat_public string resource on the system clipboard as
     * plain text labelled "text", replacing the previous primary clip, then confirms with a toast.
     */
    private void copyPublicAccount() {
        String wechatPublic = getResources().getString(R.string.wechat_public);
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", wechatPublic);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.showToast("已复制");
    }

    /**
     * Same steps as copyPublicAccount, but copies the wechat_server string resource.
     */
    private void copyServerAccount() {
        String wechatServer = getResources().getString(R.string.wechat_server);
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", wechatServer);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.showToast("已复制");
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the string_400 resource already filled in; the
     * user must still press call, so no call permission is used here.
     */
    private void callHotline() {
        String string_400 = getResources().getString(R.string.string_400);

        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + string_400);
        intent.setData(data);

        mContext.startActivity(intent);
    }
}

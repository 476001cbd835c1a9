/*
 * Loads one buy posting by the id passed in the launching intent and shows it, with actions that
 * depend on whether the logged-in user owns it. onCreate checks the network, loadFromIntent reads
 * the buy_id extra, and requestDetail observes a LiveData from BugViewModel. A non-null result is
 * stored in the shared buyDetail field, and showDetail then either closes the page (status 0) or
 * builds the fragment, title button, bottom bar, phone hint and declaration view. Ownership (login
 * uid equal to shop_id) picks the owner bar with share, edit, delete and refresh, or the visitor
 * bar with collect, phone, chat and share. Most handlers read buyDetail without a null check, so
 * they rely on rl_operate staying hidden until a detail has loaded.
 */
package com.garlatro.mmdealer.activity.car.buy.detail;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.activity.common.BugViewModel;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.publish.PublishBuyActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;
import com.garlatro.mmdealer.view.dialog.CallPhoneDialog;
import com.garlatro.mmdealer.view.dialog.ShareDialog;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.manager.ImChatManager;
import app.manager.ShareTaskManager;

import app.callback.ActionCallback;
import app.callback.ConnectListener;
import app.callback.TaskCallback;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;
import app.util.SPUtils;
import app.util.ShareUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DialogHelper;
import app.util.LoginUtils;

import app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * 收车详情页
 */
@ViewIds(ids = R.layout.buy_detail_activity)
public class BuyDetailActivity extends BaseActivity {

    /**
     * Passed by the Activity overload of start, so the caller can receive the RESULT_OK that
     * onActivityResult sets before finishing.
     */
    public static final int REQUEST_CODE_BUY_DETAIL = 11;

    /**
     * Log tag used by the storage permission callbacks in the share flow.
     */
    private static final String TAG = "BuyDetailActivity";

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    /**
     * layer_no_internet and layer_content are always shown one at a time by checkNetworkAndLoad
     * and its reload listener.
     */
    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;
    @BindView(R.id.layer_content)
    View layer_content;

    /**
     * Created only for non-owners in initPhoneHint, so it stays null on the owner's page;
     * onDestroy drops its pending messages.
     */
    private Handler handler;
    /**
     * Kept in a field so onDestroy can unregister it from the ImChatManager singleton; it stays
     * null unless chat was tapped while IM was disconnected.
     */
    private ConnectListener chatConnectListener;
    /**
     * MSG_SHOW_HINT is posted 3 seconds after the detail is shown, and MSG_HIDE_HINT 4 seconds
     * after the hint appears.
     */
    private static final int MSG_SHOW_HINT = 10;
    private static final int MSG_HIDE_HINT = 20;

    /**
     * For callers holding any Context: FLAG_ACTIVITY_NEW_TASK lets Android start an activity from
     * a non-Activity context, and no result comes back on this path.
     */
    public static void start(Context context, String buyId) {
        Intent intent = new Intent(context, BuyDetailActivity.class);
        intent.putExtra("buy_id", buyId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts for a result under REQUEST_CODE_BUY_DETAIL without the new-task flag, so the result
     * set in onActivityResult can reach the caller.
     */
    public static void start(Activity activity, String buyId) {
        Intent intent = new Intent(activity, BuyDetailActivity.class);
        intent.putExtra("buy_id", buyId);

        activity.startActivityForResult(intent, REQUEST_CODE_BUY_DETAIL);
    }

    @Override
    protected int getContentView() {
        return R.layout.buy_detail_activity;
    }

    /**
     * viewModel is obtained once in onCreate and reused by every request; buyDetail stays null
     * until the first non-null detail arrives.
     */
    private BugViewModel viewModel;
    private BuyDetailEntity buyDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both stay hidden until showDetail runs with a loaded detail, so no action that reads
        // buyDetail can be tapped before the data exists.
        iv_hint_phone.setVisibility(View.GONE);
        rl_operate.setVisibility(View.GONE);

        // ViewModelProviders scopes the model to this activity, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(BugViewModel.class);

        checkNetworkAndLoad();
    }

    /**
     * Picks one of the two layers by connectivity; with no network it shows a toast and the
     * no-internet layer and waits for the user's reload tap.
     */
    private void checkNetworkAndLoad() {
        if (SmsUtil.isNetworkAvailable()) {
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            loadFromIntent();
        } else {
            ToastUtils.show(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);

            // Each reload tap checks again; if the network is still down it only shows the toast
            // and leaves the no-internet layer visible.
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);

                        loadFromIntent();
                    } else {
                        ToastUtils.show(getString(R.string.errwangluolianjie));
                    }
                }
            });
        }
    }

    private void onNoNetwork() {
    }

    /**
     * A missing or empty buy_id requests nothing, so the content layer stays empty and the bottom
     * bar hidden.
     */
    private void loadFromIntent() {
        Intent intent = getIntent();
        String buy_id = intent.getStringExtra("buy_id");
        if (!StringUtils.isEmpty(buy_id)) {
            requestDetail(buy_id);
        }
    }

    /**
     * Checks the network again, because the reload listener can call this path too; the progress
     * dialog started here is stopped only in the observer callback.
     */
    private void requestDetail(String buy_id) {
        if (!SmsUtil.isNetworkAvailable()) {
            ToastUtils.show(getString(R.string.errwangluolianjie));
            onNoNetwork();
            return;
        }

        startProgressDialog();

        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("buy_id", buy_id);

        // The id is sent as a JSON object string built from the shared argument map, and each call
        // adds a new observer bound to getViewLifeCycleOwner.
        viewModel.getBuyDetail(JSON.toJSONString(map))
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object result) {
                        // The raw Observer gets an Object, so the value is cast; a value of
                        // another type would throw ClassCastException here.
                        onDetailResult((BuyDetailEntity) result);
                    }

                    public void onDetailResult(@Nullable BuyDetailEntity buyDetail) {
                        BuyDetailActivity.this.stopProgressDialog();

                        // A null result only stops the progress dialog, leaving the page blank
                        // with no retry.
                        if (buyDetail != null) {
                            BuyDetailActivity.this.buyDetail = buyDetail;
                            showDetail();
                        }
                    }
                });
    }

    /**
     * Status 0 shows a toast and closes the page. Any other status builds the screen in order,
     * each step reading buyDetail and, where used, isOwner.
     */
    private void showDetail() {
        if (buyDetail == null) {
            ToastUtils.show("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
        } else {
            if (buyDetail.getStatus() == 0) {
                ToastUtils.show("\u8be5\u8bbe\u5907\u5df2\u5220\u9664");
                finish();
            } else {
                showFragment();
                updateRightButton();
                updateOperateButtons();
                initPhoneHint();
                initDeclareView();
            }
        }
    }

    /**
     * Returns false when logged out; otherwise it compares the login uid with shop_id, and a null
     * shop_id makes equals return false, so the visitor UI is shown.
     */
    private boolean isOwner() {
        boolean result = false;
        if (LoginUtils.isLoggedIn()) {
            String shopId = MainApp.getInstance().getLoginInfo().getUid();
            result = shopId.equals(buyDetail.getShop_id());
        }
        return result;

    }

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    private BuyDetailFragment fragment;

    /**
     * Reuses a fragment already in the manager under this tag, for example after recreation,
     * before creating one from buyDetail. A reused fragment keeps whatever it was created with,
     * because newInstance is not called for it.
     */
    private void showFragment() {
        if (fragment == null) {
            fragment = (BuyDetailFragment) getSupportFragmentManager()
                    .findFragmentByTag(BuyDetailFragment.class.getSimpleName());
        }
        if (fragment == null) {
            fragment = BuyDetailFragment.newInstance(buyDetail);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment, BuyDetailFragment.class.getSimpleName())
                .commit();
    }

    @BindView(R.id.btn_title_right)
    Button btn_title_right;

    /**
     * INVISIBLE keeps the button's space in the title bar for the owner; for visitors the button
     * opens the responsibility declaration through onClick.
     */
    private void updateRightButton() {
        if (isOwner()) {
            // 我的收车信息
            btn_title_right.setVisibility(View.INVISIBLE);
        } else {
            btn_title_right.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.rl_operate)
    RelativeLayout rl_operate;
    @BindView(R.id.ll_operate_self)
    LinearLayout ll_operate_self;
    @BindView(R.id.tv_operate_1)
    TextView tv_operate_1;
    @BindView(R.id.tv_operate_2)
    TextView tv_operate_2;
    @BindView(R.id.tv_operate_3)
    TextView tv_operate_3;
    @BindView(R.id.tv_operate_4)
    TextView tv_operate_4;
    @BindView(R.id.ll_operate_others)
    LinearLayout ll_operate_others;
    @BindView(R.id.ctv_operate_collect)
    CheckedTextView ctv_operate_collect;

    /**
     * Called from showDetail and again after a successful refresh, so it must reset every view it
     * touches. The integer tags set here are read back by onClick_self and routed through
     * handleOperate.
     */
    private void updateOperateButtons() {
        rl_operate.setVisibility(View.VISIBLE);

        // 添加刷新按钮
        tv_operate_4.setVisibility(View.VISIBLE);

        if (isOwner()) {
            ll_operate_self.setVisibility(View.VISIBLE);
            ll_operate_others.setVisibility(View.GONE);

            // 标签值由 handleOperate 解析
            tv_operate_1.setText("\u5206\u4eab");
            tv_operate_1.setTextColor(0xff666666);
            tv_operate_1.setTag(67);

            tv_operate_2.setText("\u7f16\u8f91");
            tv_operate_2.setTextColor(0xff666666);
            tv_operate_2.setTag(63);

            tv_operate_3.setText("\u5220\u9664");
            tv_operate_3.setTextColor(0xff666666);
            tv_operate_3.setTag(66);

            // refresh_time is compared in seconds against a 14400-second (four-hour) window.
            // Example: refresh_time 1000 and now 15000 gives a difference of 14000, so the gray
            // "already refreshed" style is used; at now 15400 the difference is 14400, which is
            // not below the limit, so the green active style is used.
            long currentS = System.currentTimeMillis() / 1000;
            long refresh_time = buyDetail.getRefresh_time();
            if (currentS - refresh_time < 14400L) {
                tv_operate_4.setText("\u5df2\u5237\u65b0");
                tv_operate_4.setTextColor(0xff666666);
                tv_operate_4.setBackgroundResource(R.drawable.bg_gray_f3_round_100);
            } else {
                tv_operate_4.setText("\u5237\u65b0");
                tv_operate_4.setTextColor(0xffffffff);
                tv_operate_4.setBackgroundResource(R.drawable.bg_green_61_round_100);
            }
            tv_operate_4.setTag(61);
        } else {
            ll_operate_others.setVisibility(View.VISIBLE);
            ll_operate_self.setVisibility(View.GONE);

            // A non-null fav object from the server marks the posting as already collected by this
            // user.
            if (buyDetail.getFav() != null) {
                ctv_operate_collect.setChecked(true);
            } else {
                ctv_operate_collect.setChecked(false);
            }
        }
    }

    @BindView(R.id.tv_operate_phone)
    TextView tv_operate_phone;
    @BindView(R.id.tv_operate_chat)
    TextView tv_operate_chat;
    @BindView(R.id.tv_operate_share)
    TextView tv_operate_share;
    @BindView(R.id.iv_hint_phone)
    ImageView iv_hint_phone;

    /**
     * Runs only for visitors. The Handler binds to the looper of the thread that creates it, here
     * the UI thread, so its messages can touch views directly.
     */
    private void initPhoneHint() {
        iv_hint_phone.setVisibility(View.GONE);

        if (!isOwner()) {

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW_HINT: {
                            // 在电话按钮中心正上方显示提示框
                            float phoneCenterX = tv_operate_phone.getX() + tv_operate_phone.getWidth() / 2;
                            float hintContentHalfWidth = iv_hint_phone.getDrawable().getIntrinsicWidth() / 2;
                            float hintX = phoneCenterX - hintContentHalfWidth;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    iv_hint_phone.getLayoutParams();
                            lp.setMargins((int) hintX, 0, 0, 0);
                            iv_hint_phone.setLayoutParams(lp);
                            iv_hint_phone.setVisibility(View.VISIBLE);

                            // The hide message is queued only after the hint is shown, so the hint
                            // stays on screen for 4 seconds.
                            handler.sendEmptyMessageDelayed(BuyDetailActivity.MSG_HIDE_HINT, 1000 * 4);
                            break;
                        }
                        case MSG_HIDE_HINT: {
                            if (iv_hint_phone != null) {
                                iv_hint_phone.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }
            };

            // The 3-second delay gives layout time to finish, so getX and getWidth of the phone
            // button return real values.
            handler.sendEmptyMessageDelayed(BuyDetailActivity.MSG_SHOW_HINT, 1000 * 3);
        }
    }

    @BindView(R.id.responsibilityDeclareView)
    ResponsibilityDeclareView declareView;

    /**
     * Only visitors see the declaration. It appears automatically while the preference key is
     * empty, which means the user never confirmed it with remember checked.
     */
    private void initDeclareView() {
        declareView.setVisibility(View.GONE);

        if (!isOwner()) {
            boolean showDeclare = StringUtils.isEmpty(SPUtils.getInstance().getString("ResponsibilityDeclareVi"));
            if (showDeclare) {
                declareView.setShadowVisibility(View.VISIBLE);
                declareView.setVisibility(View.VISIBLE);
            } else {
                declareView.setShadowVisibility(View.GONE);
                declareView.dismiss();
            }

            declareView.setDeclareListener(new ResponsibilityDeclareView.DeclareListener() {
                @Override
                public void onDeclareConfirmed(boolean remember) {
                    if (remember) {
                        // Any non-empty value under this key suppresses the automatic display on
                        // later visits; confirming without remember leaves the key empty.
                        SPUtils.getInstance().putString("ResponsibilityDeclareVi", "ResponsibilityDeclareVi");
                    }
                    declareView.dismiss();
                }
            }, showDeclare);
        }
    }

    /**
     * Lets a visitor reopen the declaration from the title button, but only after the detail has
     * loaded and only if it is not already showing.
     */
    @OnClick({R.id.btn_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_right: {
                if (buyDetail != null) {
                    if (declareView != null) {
                        if (declareView.getVisibility() != View.VISIBLE) {
                            declareView.show();
                        }
                    }
                }
                break;
            }
        }
    }

    @OnClick({R.id.ctv_operate_collect, R.id.tv_operate_share, R.id.tv_operate_phone, R.id.tv_operate_chat})
    public void onClick_others(View view) {
        switch (view.getId()) {
            // The checked state decides which request to send, and the box only changes after a
            // non-null server response, so a failed request leaves it as it was.
            case R.id.ctv_operate_collect: {
                AnalyticsUtil.onEvent(mContext, "buy_detail_collection");
                if (LoginUtils.requireLogin(mContext)) {
                    if (ctv_operate_collect.isChecked()) {
                        removeCollect();
                    } else {
                        addCollect();
                    }
                }
                break;
            }
            case R.id.tv_operate_chat: {
                AnalyticsUtil.onEvent(mContext, "buy_detail_chat");
                if (LoginUtils.requireLogin(mContext)) {
                    // When IM is not connected yet, chat starts from the connection callback,
                    // unless this page is destroyed first. The progress dialog is stopped only
                    // inside onConnected.
                    if (ImChatManager.getInstance().isConnected()) {
                        startChat();
                    } else {
                        startProgressDialog();

                        // The listener is kept in chatConnectListener so onDestroy can remove it;
                        // a later connection then cannot open a chat from a destroyed page.
                        ImChatManager.getInstance()
                                .setConnectionListener(chatConnectListener = new ConnectListener() {
                                    @Override
                                    public void onConnected() {
                                        BuyDetailActivity.this.stopProgressDialog();
                                        startChat();
                                    }
                                });
                    }
                }
                break;
            }
            case R.id.tv_operate_phone: {
                AnalyticsUtil.onEvent(mContext, "buy_detail_call");
                if (buyDetail != null) {
                    if (LoginUtils.requireLogin(mContext)) {
                        // The CallPhoneDialog appears while the preference key is empty. Only the
                        // confirm path writes the marker, so the dialog keeps appearing until the
                        // user confirms it once.
                        boolean hasDialog = StringUtils.isEmpty(SPUtils.getInstance()
                                .getString("CallPhoneDialog"));

                        if (hasDialog) {
                            CallPhoneDialog dialog = new CallPhoneDialog(this);
                            dialog.showDialog()
                                    .setOnConfirmListener(new TaskCallback() {
                                        @Override
                                        public void onTask() {
                                            callPhone();
                                            // 只弹出一次提醒框,不再打扰用户
                                            SPUtils.getInstance().putString("CallPhoneDialog", "CallPhoneDialog");
                                        }
                                    });
                        } else {
                            callPhone();
                        }
                    }
                }
                break;
            }
            case R.id.tv_operate_share: {
                // Storage permission is checked with HiPermission before sharing; only onGuarantee
                // continues to the share dialog, and onClose and onFinish only log.
                HiPermission.create(mContext)
                        .checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onClose() {
                                Log.d(TAG, "onClose: ");
                            }

                            @Override
                            public void onFinish() {
                                Log.d(TAG, "onFinish: ");
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                Log.d(TAG, "onDeny: ");
                                // On denial the user can open this app's system settings page
                                // through a package URI. If that intent fails, the exception is
                                // logged and onClose runs, which only logs.
                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.string_title_hint)
                                        .setMessage(R.string.permission_storage_info)
                                        .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Logger.printException(e);
                                                    onClose();
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                                AnalyticsUtil.onEvent(mContext, "buy_detail_share");
                                // shareWithPermission runs its own permission check, and if that
                                // reaches onAction it sets the share type to 2 before the dialog
                                // opens, replacing this 1.
                                ShareTaskManager.getInstance().setShareType(1);
                                shareWithPermission();
                            }
                        });

                break;
            }
            default:

                break;
        }
    }

    /**
     * Tags are parsed through toString, so the Integer tags from updateOperateButtons work. A
     * missing or non-numeric tag leaves the -1 sentinel and nothing runs. Example: tag 67 becomes
     * "67", then 67, which goes to onShareClicked.
     */
    @OnClick({R.id.tv_operate_1, R.id.tv_operate_2, R.id.tv_operate_3, R.id.tv_operate_4})
    public void onClick_self(View view) {
        Object tagObject = view.getTag();
        if (tagObject != null) {
            int operate = -1;
            try {
                operate = Integer.parseInt(tagObject.toString());
            } catch (Exception e) {
                Logger.printException(e);
            }
            if (operate != -1) {
                handleOperate(operate);
            }
        }
    }

    /**
     * Each tag value maps to one owner action. Refresh checks the time again at click time,
     * because the bar may have been drawn long before the tap.
     */
    private void handleOperate(int operate) {
        switch (operate) {
            case 67: { // 分享
                onShareClicked();
                break;
            }
            case 63: { // 编辑
                editBuy();
                break;
            }
            case 66: { // 删除
                confirmDelete();
                break;
            }
            case 61: { // 刷新
                long currentS = System.currentTimeMillis() / 1000;
                long refresh_time = buyDetail.getRefresh_time();
                if (currentS - refresh_time < 14400L) {
                    // 限制刷新间隔
                    ToastUtils.show(String.format(Locale.CHINA, getString(R.string
                            .refresh_limit), 4L));
                    break;
                }

                refreshBuy();
                break;
            }
        }
    }

    /**
     * Sends buy_id through getMyBaseResponse. Any non-null response checks the box; the response
     * status is not inspected.
     */
    private void addCollect() {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("buy_id", buyDetail.getBuy_id());
        viewModel.getMyBaseResponse(JSON.toJSONString(map))
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object result) {
                        onCollectResult((BaseResponse) result);
                    }

                    public void onCollectResult(@Nullable BaseResponse entity) {
                        if (entity != null) {
                            ctv_operate_collect.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Mirrors addCollect through getSecondaryResponse: any non-null response unchecks the box.
     */
    private void removeCollect() {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("buy_id", buyDetail.getBuy_id());
        viewModel.getSecondaryResponse(JSON.toJSONString(map))
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object result) {
                        onRemoveCollectResult((BaseResponse) result);
                    }

                    public void onRemoveCollectResult(@Nullable BaseResponse entity) {
                        if (entity != null) {
                            ctv_operate_collect.setChecked(false);
                        }
                    }
                });
    }

    /**
     * Builds the share card from buyDetail: title and description come from ShareUtils, and the
     * web link is shareBuyUrl followed by buy_id, passed through ShareUtils.appendUid.
     */
    private void shareWithPermission() {
        checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage_info, new ActionCallback() {
            @Override
            public void onAction() {
                ShareTaskManager.getInstance().setShareType(2);
                ShareDialog shareDialog = new ShareDialog(mContext);

                String title = ShareUtils.buildBuyTitle(buyDetail);
                String content = ShareUtils.buildBuyContent(buyDetail);
                String url = ShareUtils.appendUid(ServerConfig.shareBuyUrl
                        + buyDetail.getBuy_id());

                shareDialog.setTitle(title)
                        .setDescription(content)
                        .setWebpageUrl(url);

                // A null shop icon falls back to the bundled default thumbnail. Otherwise the
                // relative icon path is prefixed with ossMediaBaseUrl.
                if (buyDetail.getShop_icon() == null) {
                    shareDialog.setThumbBitmap(ShareDialog
                            .loadDefaultThumbnail(mContext));
                    shareDialog.show();
                } else {
                    shareDialog.setImageUrl(ServerConfig.ossMediaBaseUrl + buyDetail.getShop_icon());
                    shareDialog.show();
                }
            }
        });
    }

    /**
     * Passes the fixed type "buy", the posting id, the owner's shop id as the target user, and the
     * contact phone to MikangCallManager, which places the call.
     */
    private void callPhone() {
        if (buyDetail != null) {
            String buyId = buyDetail.getBuy_id();
            String targetUserId = buyDetail.getShop_id();
            String linktel = buyDetail.getLinktel();

            MikangCallManager.create().start(BuyDetailActivity.this, "buy", buyId, targetUserId, linktel);
        }
    }

    /**
     * Builds the key-value card sent into the chat with the posting's owner. Each field has a
     * fallback string when its data is missing or zero.
     */
    private void startChat() {
        if (buyDetail != null) {
            String address = buyDetail.getAddress();
            if (StringUtils.isEmpty(address)) {
                address = getString(R.string.string_bx);
            }
            String price = getString(R.string.string_mianyi);
            float sprice = buyDetail.getSprice();
            float eprice = buyDetail.getEprice();
            // The range is used only when both ends are non-zero. Example: sprice 5 and eprice 10
            // fill jiagefanwei with the formatted 5 and 10; if either is 0, the string_mianyi
            // default stays.
            if (sprice != 0 && eprice != 0) {
                price = getString(R.string.jiagefanwei, StringUtils.formatPrice(sprice),
                        StringUtils.formatPrice(eprice));
            }
            String years = getString(R.string.string_bx);
            int max_year = buyDetail.getMax_year();
            int min_year = buyDetail.getMin_year();
            // Years work the same way: min 2 and max 5 give tvyearlimit(2, 5), and a zero at
            // either end keeps the string_bx default.
            if (max_year != 0 && min_year != 0) {
                years = getString(R.string.tvyearlimit, min_year, max_year);
            }
            Map<String, String> messageInfo = new HashMap<>();
            messageInfo.put("price", price);
            messageInfo.put("years", years);
            messageInfo.put("address", address);
            messageInfo.put("id", buyDetail.getBuy_id());
            messageInfo.put("name", buyDetail.getCate_name());
            messageInfo.put("type", "buy");

            String invoice = getString(R.string.buxuyao);
            List<TagBean> tags = buyDetail.getTag_list();
            if (tags != null) {
                // invoice becomes xuyao if any tag's name equals the literal in the case;
                // otherwise it stays buxuyao.
                for (TagBean bean : tags) {
                    switch (bean.getName()) {
                        case "\u53d1\u7968":
                            invoice = getString(R.string.xuyao);
                            break;
                    }
                }
            }
            messageInfo.put("invoice", invoice);
            ImChatManager.getInstance().sendSellInfo(mContext, buyDetail.getShopname(),
                    buyDetail.getShop_id(), messageInfo);
        }
    }

    /**
     * Asks the server to refresh the posting through getPublishStatus. Only status 200 counts as
     * success; a null response does nothing.
     */
    private void refreshBuy() {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("buy_id", buyDetail.getBuy_id());

        viewModel.getPublishStatus(JSON.toJSONString(map)).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                onRefreshResult((BaseResponse) result);
            }

            public void onRefreshResult(@Nullable BaseResponse entity) {
                if (entity != null) {
                    if (entity.getStatus() == 200) {
                        // refresh_time is in seconds
                        buyDetail.setRefresh_time(System.currentTimeMillis() / 1000);
                        updateOperateButtons();
                    } else {
                        // Any other status shows the server's info text in a single-button alert,
                        // and the local state stays unchanged.
                        DialogHelper.create(BuyDetailActivity.this.mContext)
                                .showAlertWithButton("\u5237\u65b0\u5931\u8d25",
                                        entity.getInfo(), "\u6211\u77e5\u9053\u4e86", null);
                    }
                }
            }
        });

    }

    /**
     * Hands the edit to PublishBuyActivity; an empty buy id is ignored.
     */
    private void editBuy() {
        if (buyDetail != null) {
            String buyId = buyDetail.getBuy_id();
            if (!StringUtils.isEmpty(buyId)) {
                PublishBuyActivity.launchEdit(this, buyId);
            }
        }
    }

    /**
     * The delete request is sent only from the dialog's positive button.
     */
    private void confirmDelete() {
        DialogHelper.create(mContext).showConfirm("\u786e\u5b9a", "\u786e\u5b9a\u5220\u9664\u8fd9\u6761\u6536\u8f66\u4fe1\u606f\u5417?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBuy();
            }
        });
    }

    /**
     * A non-null response closes the page. A null response only stops the progress dialog, so the
     * user stays on the detail.
     */
    private void deleteBuy() {
        startProgressDialog();

        String buy_id = buyDetail.getBuy_id();
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("buy_id", buy_id);
        viewModel.getTertiaryResponse(JSON.toJSONString(map))
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object result) {
                        onDeleteResult((BaseResponse) result);
                    }

                    public void onDeleteResult(@Nullable BaseResponse entity) {
                        BuyDetailActivity.this.stopProgressDialog();

                        if (entity != null) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK under request code 435 is passed back to this page's caller, followed by
     * finish; other results go only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 435) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The owner's share goes straight to shareWithPermission, skipping the HiPermission check, the
     * analytics event and the share type 1 used by the visitor path.
     */
    private void onShareClicked() {
        shareWithPermission();
    }

    @Override
    protected void onDestroy() {
        // Removing all queued messages keeps a pending show or hide from touching views after
        // destruction; clearing the field ends this page's use of the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Unregisters the pending chat listener before super.onDestroy, so onConnected cannot
        // start a chat for a closed page.
        ImChatManager.getInstance().removeConnectionListener(chatConnectListener);
        super.onDestroy();
    }
}

/*
 * Shows one sale listing that arrives as a serialized SaleDetailEntity in the launching intent,
 * and lets the viewer act on it. After a network check, bindSaleDetail uses the logged-in uid and
 * the listing's shop_id to decide between the owner layout and the visitor layout. In the owner
 * layout, numeric operation tags on three buttons (and positions from the "more" menu) go through
 * dispatchOperation to SellStatusPresenter. The SellDetailView callbacks such as onSold and
 * onDelisted then change the local status, post EventBus events to ShopMainFragment and rebuild
 * the buttons. Visitors get collect, chat, call, share, distribute and report actions through
 * SellOperateHelper and the listing's own methods. Both helpers exist only after bindSaleDetail
 * has run, and saleDetail is the state that every step reads and mutates.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.device.SellAccuseActivity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.activity.share.ImageShareActivity;
import com.garlatro.mmdealer.activity.shop.ShopMainFragment;
import app.sell.DeviceStatus;
import com.garlatro.mmdealer.activity.shop.distribution.DistributionInputActivity;
import com.garlatro.mmdealer.activity.device.fragment.ChangePriceDialogFragment;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.share.ShareDialog;
import app.util.ShareUtils;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.tencent.tauth.Tencent;

import app.manager.DistributionManager;

import app.manager.ImChatManager;
import app.manager.ShareTaskManager;

import app.callback.ConnectListener;

import android.arch.lifecycle.Observer;
import api.ApiClient;
import api.ApiResult;

import app.util.SPUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.AnalyticsUtil;
import app.util.LoginUtils;
import app.util.SmsUtil;
import app.util.DensityUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;


@ViewIds(R.layout.sell_detail_activity)
public class SellDetailActivity extends BaseActivity implements SellDetailView, SellDetailListener {

    /**
     * Puts the listing in the extras under "entity" and stores no request code, so loadFromIntent
     * reads 0, sets no result and never shows the payment dialog.
     */
    public static void start3(Context context, SaleDetailEntity entity) {
        Intent intent = new Intent(context, SellDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as start3, but forwards an options bundle (for example a transition) to startActivity.
     */
    public static void start2(Context context, SaleDetailEntity entity, Bundle options) {
        Intent intent = new Intent(context, SellDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        context.startActivity(intent, options);
    }

    /**
     * Also stores the request code in the extras, so loadFromIntent sets RESULT_OK for any nonzero
     * code. Passing 307 additionally shows the payment-success dialog once the listing is bound.
     */
    public static void start5(Activity activity, SaleDetailEntity entity, int requestCode) {
        Intent intent = new Intent(activity, SellDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        bundle.putInt("requestCode", requestCode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the request code only to startActivityForResult and not into the extras, so
     * loadFromIntent reads 0 here: no result is set and no payment dialog appears.
     */
    public static void start4(Activity activity, SaleDetailEntity entity, int requestCode, Bundle
            options) {
        Intent intent = new Intent(activity, SellDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode, options);
    }

    private static final String TAG = "SellDetailActivity";
    /**
     * Message codes for hintHandler. The show message is sent 3000 ms after binding, and the hide
     * message 4000 ms after the hint appears.
     */
    private static final int MSG_SHOW_PHONE_HINT = 10;
    private static final int MSG_HIDE_PHONE_HINT = 20;

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.ctv_operate_collect)
    CheckedTextView ctv_operate_collect;
    @BindView(R.id.tv_operate_1)
    TextView tv_operate_1;
    @BindView(R.id.tv_operate_2)
    TextView tv_operate_2;
    @BindView(R.id.tv_operate_3)
    TextView tv_operate_3;
    @BindView(R.id.tv_operate_chat)
    TextView tv_operate_chat;
    @BindView(R.id.tv_operate_distribution)
    TextView tv_operate_distribution;
    @BindView(R.id.iv_operate_distribution)
    ImageView iv_operate_distribution;
    @BindView(R.id.tv_operate_phone)
    TextView tv_operate_phone;
    @BindView(R.id.iv_hint_phone)
    ImageView iv_hint_phone;
    @BindView(R.id.tv_operate_share)
    TextView tv_operate_share;
    @BindView(R.id.rl_operate)
    RelativeLayout rl_operate;
    @BindView(R.id.ll_operate_self)
    LinearLayout ll_operate_self;
    @BindView(R.id.ll_operate_others)
    LinearLayout ll_operate_others;
    @BindView(R.id.responsibilityDeclareView)
    ResponsibilityDeclareView declareView;
    @BindView(R.id.tv_include_disclaimer)
    TextView tv_include_disclaimer;
    @BindView(R.id.tv_include_accuse)
    TextView tvIncludeAccuse;

    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;
    @BindView(R.id.layer_content)
    View layer_content;

    /**
     * Either found again in the fragment manager by its class-name tag (after recreation) or
     * created from saleDetail in initFragment.
     */
    private SellDetailFragment detailFragment;
    /**
     * The listing being shown. Status callbacks mutate its status, price, refresh time and
     * distribution flag, and updateOperateButtons rebuilds the bar from those values.
     */
    private SaleDetailEntity saleDetail;
    /**
     * Created only for visitors' listings. onDestroy clears its pending messages so no hint runs
     * after the page is gone.
     */
    private Handler hintHandler;
    /**
     * Assigned only when openIm has to wait for the IM connection. onDestroy passes it to
     * removeConnectionListener.
     */
    private ConnectListener chatConnectListener;
    /**
     * Created in bindSaleDetail only after the status checks pass, so it stays null for a page
     * that finishes early; dispatchOperation ignores taps while it is null.
     */
    private SellStatusPresenter statusPresenter;
    private SellOperateHelper operateHelper;
    /**
     * Set by loadFromIntent when the request code is 307, and read once at the end of
     * bindSaleDetail.
     */
    private boolean showPaySuccess;
    /**
     * Holds 100, the same request code that onDistribute passes and onActivityResult matches as a
     * literal.
     */
    private final int distributionRequestCode = 100;


    @Override
    protected int getContentView() {
        return R.layout.sell_detail_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when the
        // superclass returns.
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        isIntercept = false;
        // The phone hint and the whole operation bar stay hidden until a listing is bound;
        // updateOperateButtons is what makes rl_operate visible.
        iv_hint_phone.setVisibility(View.GONE);
        rl_operate.setVisibility(View.GONE);
        // The existing comment says "check the network situation". Loading happens only once the
        // network is available, either now or from the reload button.
        checkNetworkAndLoad();  // 检查网络情况
    }

    /**
     * When online, shows the content layer and binds the listing from the intent. When offline,
     * shows the no-internet layer with a reload action that repeats the same check.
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
            // Each reload tap checks again. On success it switches layers and loads exactly as the
            // online branch does; otherwise it only repeats the toast and stays on the no-internet
            // layer.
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

    /**
     * Reads the listing and the optional request code from the extras, then binds. If there are no
     * extras or no "entity", nothing is bound and the operation bar stays hidden.
     */
    private void loadFromIntent() {
        if (getIntent().getExtras() != null) {
            this.saleDetail = (SaleDetailEntity) getIntent().getSerializableExtra("entity");
            // Defaults to 0 when the key is absent, as it is for start2, start3 and start4.
            int requestCode = getIntent().getIntExtra("requestCode", 0);
            // The OK result is set as soon as the page loads, before the user does anything, so
            // the caller sees RESULT_OK whenever a nonzero code was stored.
            if (requestCode != 0) {
                setResult(Activity.RESULT_OK);
            }
            if (307 == requestCode) {
                showPaySuccess = true;
            }
        }
        if (saleDetail != null) {
            bindSaleDetail();
        }
    }

    /**
     * Validates the listing status, then builds the page in a fixed order: presenter and helper,
     * fragment, disclaimer, buttons, phone hint, declaration view, and finally the optional
     * payment dialog.
     */
    private void bindSaleDetail() {
        if (saleDetail == null) {
            ToastUtils.show("获取数据失败");
        } else {
            // Status 0 closes the page for everyone, the owner included.
            if (saleDetail.getStatus() == 0) {
                ToastUtils.show("该设备已删除");
                finish();
            } else {
                // Visitors may not view listings with status 2 or 3: the page toasts and finishes
                // before any helper or view is set up. Status 1 and any value without a case fall
                // through and are shown.
                if (!isOwnSale()) {
                    String errorMessage = null;
                    switch (saleDetail.getStatus()) {
                        case 0:
                            errorMessage = "该设备已删除";
                            break;
                        case 2:
                            errorMessage = "该设备已下架";
                            break;
                        case 3:
                            errorMessage = "该设备已售出";
                            break;
                    }
                    if (errorMessage != null) {
                        ToastUtils.show(errorMessage);
                        finish();
                        return;
                    }
                }

                // Both objects receive this activity and are created only after the early-exit
                // checks, so a page that finished never holds them.
                this.statusPresenter = new SellStatusPresenter(this);
                operateHelper = new SellOperateHelper(this);

                initFragment();
                updateDisclaimerVisibility();
                updateOperateButtons();
                schedulePhoneHint();
                initDeclareView();


                // Shown only when the page was opened with request code 307. The text includes the
                // VIP end time formatted as yyyy-MM-dd.
                if (showPaySuccess) {
                    // Any exception thrown while building the dialog is swallowed, and the page
                    // stays open without it.
                    try {
                        // The stored end time is multiplied by 1000L, turning seconds into
                        // milliseconds in long arithmetic before formatting.
                        String vipEndTime = DateUtils.format(MainApp.getInstance().getLoginInfo().getVip_end_time() * 1000L, "yyyy-MM-dd");

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        // Inflated without a parent; its size is set below through the dialog
                        // window instead.
                        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
                        TextView tv_vipinfo = (TextView) v.findViewById(R.id.tv_dialog_vipinfo);
                        ImageView tv_ok = (ImageView) v.findViewById(R.id.tv_dialog_ok);
                        tv_vipinfo.setText(StringUtils.toStyledText(getString(R.string.string_vip_end_time, vipEndTime)));

                        builder.setView(v);
                        // builder.show() already creates and displays the dialog. The window's
                        // background, full-screen size and bottom gravity are applied to the
                        // dialog returned here.
                        AlertDialog alertDialog = builder.show();
                        if (alertDialog != null) {
                            Window window = alertDialog.getWindow();
                            window.setBackgroundDrawableResource(R.color.transparent_black2);
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                    .MATCH_PARENT);
                            window.setGravity(Gravity.BOTTOM);
                            // The OK image in the custom layout is the only way to close the
                            // dialog, because it was made non-cancelable above.
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }
    }

    /**
     * Returns false whenever nobody is logged in. Otherwise it compares the logged-in uid with the
     * listing's shop_id. It is evaluated again on every call, so the answer follows the current
     * login state.
     */
    private boolean isOwnSale() {
        boolean isOwnSale = false;
        if (LoginUtils.isLoggedIn()) {
            isOwnSale = MainApp.getInstance().getLoginInfo().getUid().equals(saleDetail.getShop_id());
        }
        return isOwnSale;
    }


    /**
     * Reuses a fragment already registered under the class-name tag, which avoids stacking a
     * second copy after recreation. It then replaces the fl_content container with it.
     */
    private void initFragment() {
        if (detailFragment == null) {
            detailFragment = (SellDetailFragment) getSupportFragmentManager().findFragmentByTag
                    (SellDetailFragment.class.getSimpleName());
        }
        if (detailFragment == null) {
            // A new fragment receives the current saleDetail. A fragment found by tag keeps
            // whatever listing it was created with.
            detailFragment = SellDetailFragment.newInstance(saleDetail);
        }

        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, detailFragment, SellDetailFragment.class
                        .getSimpleName()).commitAllowingStateLoss();

    }

    private void updateDisclaimerVisibility() {
        if (isOwnSale()) {
            // INVISIBLE rather than GONE keeps the disclaimer's space in the header layout for
            // owners.
            tv_include_disclaimer.setVisibility(View.INVISIBLE);
        } else {
            tv_include_disclaimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the bottom bar from saleDetail's current status and ownership. The status callbacks
     * call it again after each change, so it first resets every owner button to a common baseline.
     */
    private void updateOperateButtons() {
        rl_operate.setVisibility(View.VISIBLE);
        if (isOwnSale()) {
            ll_operate_self.setVisibility(View.VISIBLE);
            ll_operate_others.setVisibility(View.GONE);
            // Baseline for the owner buttons: all visible, gray, gray and green, each tagged 60.
            // dispatchOperation has no case for 60, so a button that keeps this tag does nothing
            // when tapped.
            tv_operate_1.setVisibility(View.VISIBLE);
            tv_operate_2.setVisibility(View.VISIBLE);
            tv_operate_3.setVisibility(View.VISIBLE);

            tv_operate_1.setBackgroundResource(R.drawable
                    .bg_gray_fb_round_100_stroke_gray_c7);
            tv_operate_2.setBackgroundResource(R.drawable
                    .bg_gray_fb_round_100_stroke_gray_c7);
            tv_operate_3.setBackgroundResource(R.drawable.bg_green_round_100_stroke_green);
            tv_operate_1.setTextColor(0xff666666);
            tv_operate_2.setTextColor(0xff666666);
            tv_operate_3.setTextColor(0xff55a32a);
            tv_operate_1.setTag(60);
            tv_operate_2.setTag(60);
            tv_operate_3.setTag(60);

            // Status 1 gives more/adjust price/refresh, status 2 gives more/adjust price/list,
            // status 3 gives delete/republish, and any other status hides all three buttons.
            switch (saleDetail.getStatus()) {
                case 1:
                    tv_operate_1.setText("更多");
                    tv_operate_2.setText("调价");
                    // refresh_time is in seconds. A refresh less than 86400 seconds (24 h) ago
                    // shows the gray "refreshed" state; for example, refreshed 3600 s ago gives
                    // 3600 < 86400. The tag is still set to 61 below, so a tap still dispatches a
                    // refresh.
                    if ((System.currentTimeMillis() / 1000 - saleDetail.getRefresh_time()) < (24 *
                            60 * 60)) {
                        tv_operate_3.setText("已刷新");
                        tv_operate_3.setBackgroundResource(R.drawable
                                .bg_gray_fb_round_100_stroke_gray_c7);
                        tv_operate_3.setTextColor(0xff666666);
                    } else {
                        tv_operate_3.setText("刷新");
                    }
                    tv_operate_1.setTag(70);
                    tv_operate_2.setTag(62);
                    tv_operate_3.setTag(61);
                    break;
                // Same as status 1, except that the third button is tagged 69, which
                // dispatchOperation routes to confirmList.
                case 2:
                    tv_operate_1.setText("更多");
                    tv_operate_2.setText("调价");
                    tv_operate_3.setText("上架");
                    tv_operate_1.setTag(70);
                    tv_operate_2.setTag(62);
                    tv_operate_3.setTag(69);
                    break;
                // With status 3 the first button is hidden and keeps tag 60. The other two map to
                // confirmDelete (66) and confirmRelist (68).
                case 3:
                    tv_operate_1.setVisibility(View.GONE);
                    tv_operate_2.setText("删除");
                    tv_operate_3.setText("重新发布");
                    tv_operate_2.setTag(66);
                    tv_operate_3.setTag(68);
                    break;
                // Includes status 0, which onDeleted sets just before finishing.
                default:
                    tv_operate_1.setVisibility(View.GONE);
                    tv_operate_2.setVisibility(View.GONE);
                    tv_operate_3.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Visitor layout. The report entry is shown here and is never hidden again in this
            // method.
            tvIncludeAccuse.setVisibility(View.VISIBLE);
            ll_operate_others.setVisibility(View.VISIBLE);
            ll_operate_self.setVisibility(View.GONE);
            // Any non-null fav value counts as collected, whatever its content.
            if (saleDetail.getFav() != null) {
                ctv_operate_collect.setChecked(true);
            } else {
                ctv_operate_collect.setChecked(false);
            }
            // The distribute control appears only for a logged-in user, when DistributionManager
            // reports open, and when exclusive is not 1. An empty distribution string shows the
            // plain label; any non-empty value (onSellResult sets one) shows the "already
            // distributed" label.
            if (LoginUtils.isLoggedIn() && DistributionManager.getInstance(mContext).isOpen() &&
                    saleDetail.getExclusive() != 1) {
                tv_operate_distribution.setVisibility(View.VISIBLE);
                iv_operate_distribution.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(saleDetail.getDistribution())) {
                    tv_operate_distribution.setText("分销");
                } else {
                    tv_operate_distribution.setText("已分销");
                }
            } else {
                tv_operate_distribution.setVisibility(View.GONE);
                iv_operate_distribution.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For visitors only, posts a show message after 3000 ms. Handling it places the hint, then
     * queues the hide message 4000 ms later, so the hint appears from about 3 s to 7 s after
     * binding.
     */
    private void schedulePhoneHint() {
        iv_hint_phone.setVisibility(View.GONE);
        if (!isOwnSale()) {
            // A Handler with no arguments uses the current thread's looper, which is the main
            // thread here, so handleMessage can touch views.
            hintHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW_PHONE_HINT:
                            // Centers the hint image under the phone button: x = button left +
                            // half its width − half the drawable width. For example, left 300,
                            // width 120 and drawable 40 give 300 + 60 − 20 = 340. Both halvings
                            // are integer divisions, so a width of 121 still adds 60.
                            float x = tv_operate_phone.getX() + tv_operate_phone.getWidth() / 2 - iv_hint_phone.getDrawable().getIntrinsicWidth() / 2;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_hint_phone.getLayoutParams();
                            layoutParams.setMargins((int) x, 0, 0, 0);
                            iv_hint_phone.setLayoutParams(layoutParams);
                            iv_hint_phone.setVisibility(View.VISIBLE);
                            hintHandler.sendEmptyMessageDelayed(MSG_HIDE_PHONE_HINT, 4000);
                            break;
                        case MSG_HIDE_PHONE_HINT:
                            // Guards the hide step, which runs 4000 ms after the show step.
                            if (iv_hint_phone != null) {
                                iv_hint_phone.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            };
            hintHandler.sendEmptyMessageDelayed(MSG_SHOW_PHONE_HINT, 3000);
        }
    }

    /**
     * For visitors, decides whether the responsibility declaration starts open. It is open while
     * nothing is stored under the "ResponsibilityDeclareVi" preference key; once a value is
     * stored, the view is animated away on entry.
     */
    private void initDeclareView() {
        declareView.setVisibility(View.GONE);
        if (!isOwnSale()) {
            boolean showDeclare = StringUtils.isEmpty(SPUtils.getInstance().getString
                    ("ResponsibilityDeclareVi"));
            if (showDeclare) {
                declareView.setShadowVisibility(0);
                declareView.setVisibility(View.VISIBLE);
            } else {
                declareView.setShadowVisibility(8);
                // Runs the exit animation even though the view is GONE, which leaves it shrunk and
                // shifted. animateDeclareIn moves it by the opposite relative offsets, so in and
                // out must alternate for the position to return to its starting place.
                animateDeclareOut();
            }
            // The showDeclare flag is handed to the view along with the listener.
            declareView.setDeclareListener(new ResponsibilityDeclareView.DeclareListener() {
                @Override
                public void onDeclareConfirmed(boolean remember) {
                    if (remember) {
                        // Stores the key's own name as the value; only the non-emptiness checked
                        // in initDeclareView matters.
                        SPUtils.getInstance().putString("ResponsibilityDeclareVi",
                                "ResponsibilityDeclareVi");
                    }
                    animateDeclareOut();
                }
            }, showDeclare);
        }
    }

    @OnClick({R.id.img_include_back, R.id.tv_include_disclaimer, R.id.tv_include_accuse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_include_back:
                onBackPressed();
                break;
            case R.id.tv_include_disclaimer:
                // Offline taps on the disclaimer are ignored without a toast.
                if (SmsUtil.isNetworkAvailable()) {
                    animateDeclareIn();
                }
                break;
            case R.id.tv_include_accuse:
                openAccuse();
                break;
        }
    }

    @OnClick({R.id.tv_operate_phone, R.id.tv_operate_chat, R.id
            .ctv_operate_collect, R.id.tv_operate_share, R.id.tv_operate_distribution})
    public void onClick_others(View view) {
        switch (view.getId()) {
            case R.id.ctv_operate_collect:
                AnalyticsUtil.onEvent(mContext, "sale_detail_collection");
                // Proceeds only when requireLogin returns true. The current checked state picks
                // uncollect or collect; the checkbox itself is flipped later by markCollected or
                // unmarkCollected, not here.
                if (LoginUtils.requireLogin(mContext)) {
                    if (ctv_operate_collect.isChecked()) {
                        operateHelper.uncollect(saleDetail.getSell_id());
                    } else {
                        operateHelper.collect(saleDetail.getSell_id());
                    }
                }
                break;
            case R.id.tv_operate_distribution:
                // No login check happens here; it is up to operateHelper.distribute. onDistribute
                // in this class reads the login uid.
                operateHelper.distribute();
                break;
            case R.id.tv_operate_share:
                // Sharing needs WRITE_EXTERNAL_STORAGE. When it is granted, onGuarantee logs the
                // event, sets share type 1 and shares. When it is denied, a non-cancelable dialog
                // offers to open this app's settings page.
                HiPermission.create(mContext).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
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
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.string_title_hint)
                                .setMessage(R.string.permission_storage_info)
                                .setPositiveButton(R.string.string_confirm, new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        try {
                                            // A "package:" URI with this app's package name makes
                                            // ACTION_APPLICATION_DETAILS_SETTINGS open this app's
                                            // details page.
                                            Uri uri = Uri.parse("package:" + getPackageName());
                                            Intent intent = new Intent
                                                    (android.provider.Settings
                                                            .ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // If the settings screen cannot be started, it falls
                                            // back to onClose, which only logs.
                                            onClose();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false).show();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        AnalyticsUtil.onEvent(mContext, "sale_detail_share");
                        ShareTaskManager.getInstance().setShareType(1);
                        operateHelper.share();
                    }
                });
                break;
            case R.id.tv_operate_phone:
                AnalyticsUtil.onEvent(mContext, "sale_detail_call");
                operateHelper.call();
                break;
            case R.id.tv_operate_chat:
                AnalyticsUtil.onEvent(mContext, "sale_detail_chat");
                operateHelper.chat();
                break;
        }
    }

    @OnClick({R.id.tv_operate_1, R.id.tv_operate_2, R.id.tv_operate_3})
    public void onClick_self(View view) {
        Object operationObject = view.getTag();
        if (operationObject != null) {
            int operation = -1;
            try {
                operation = Integer.parseInt(operationObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (operation != -1) {
                dispatchOperation(operation);
            }
        }
    }

    // 按钮标签与更多菜单的操作编号
    private void dispatchOperation(int operation) {
        // Before bindSaleDetail has created the presenter, every operation is ignored. Codes 63,
        // 64, 65 and 67 are never set as button tags, so they arrive only from the more menu; any
        // code without a case, 60 included, does nothing.
        if (statusPresenter != null) {
            switch (operation) {
                case 62:
                    // The price becomes a string through + "". showChangePriceDialog opens the
                    // dialog only when that string is non-empty.
                    statusPresenter.showChangePrice(saleDetail.getPrice() + "");
                    break;
                case 70:
                    statusPresenter.showMore();
                    break;
                case 61:
                    statusPresenter.refresh(saleDetail.getSell_id());
                    break;
                case 63:
                    statusPresenter.openEdit();
                    break;
                case 64:
                    statusPresenter.confirmSold();
                    break;
                case 67:
                    statusPresenter.share();
                    break;
                case 66:
                    statusPresenter.confirmDelete();
                    break;
                case 65:
                    statusPresenter.confirmDelist();
                    break;
                case 68:
                    statusPresenter.confirmRelist();
                    break;
                case 69:
                    statusPresenter.confirmList();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + resultCode + "-----" + requestCode);
        switch (requestCode) {
            case 1:
                if (detailFragment != null) {
                    detailFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    onSellResult(data);
                }
                break;
            case 10103:
                if (resultCode == RESULT_OK) {
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            ShareUtils.getShareListener());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing all pending hint messages stops a queued show or hide from touching views after
        // destruction.
        if (hintHandler != null) {
            hintHandler.removeCallbacksAndMessages(null);
            hintHandler = null;
        }
        // Removes the listener that openIm may have set, so a later connection does not reopen
        // chat from a destroyed page.
        ImChatManager.getInstance().removeConnectionListener(chatConnectListener);
        super.onDestroy();
        if (statusPresenter != null) {
            statusPresenter = null;
        }
        if (operateHelper != null) {
            operateHelper = null;
        }
        // declareView is nulled after clearing its animation. The animation callbacks check for
        // null and for isFinishing before touching it.
        if (declareView != null) {
            declareView.clearAnimation();
            declareView = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (declareView == null) {
            super.onBackPressed();
            return;
        }
        if (declareView.getVisibility() == View.GONE) {
            super.onBackPressed();
            return;
        }
        animateDeclareOut();
    }

    private void noop() {

    }

    /**
     * Two-stage exit. The declaration first shrinks to 0.2 over 150 ms, then after a 200 ms delay
     * moves half a screen right and up while fading out, and is finally set GONE. The disclaimer
     * is disabled for the whole run, so it cannot start animateDeclareIn mid-animation.
     */
    private void animateDeclareOut() {
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int screenHeight = DensityUtil.getScreenHeight(mContext);
        tv_include_disclaimer.setEnabled(false);
        // Fades the disclaimer back to full opacity; animateDeclareIn had faded it to 0 and made
        // it invisible.
        tv_include_disclaimer.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isFinishing() && tv_include_disclaimer != null) {
                    tv_include_disclaimer.setVisibility(View.VISIBLE);
                }
            }
        }).start();

        declareView.animate().scaleX(0.2f).scaleY(0.2f).setDuration(150).setListener(new
                                                                                             AnimatorListenerAdapter() {
                                                                                                 @Override
                                                                                                 public
                                                                                                 void onAnimationEnd(Animator
                                                                                                             animation) {
                                                                                                     super.onAnimationEnd(animation);
                                                                                                     // Stops without chaining the second stage if the
                                                                                                     // page is closing or the view has been released.
                                                                                                     if (isFinishing() || declareView == null) {
                                                                                                         if (declareView != null) {
                                                                                                             declareView.clearAnimation();
                                                                                                         }
                                                                                                         return;
                                                                                                     }
                                                                                                     // Relative moves: with a 1080 × 1920 screen the view
                                                                                                     // moves 540 right and 960 up. No duration is set
                                                                                                     // here, so the 150 ms from the first stage carries
                                                                                                     // over on this view's animator.
                                                                                                     declareView.animate().translationXBy(screenWidth / 2).translationYBy(-(screenHeight / 2))
                                                                                                             .alpha(0f).setInterpolator(new
                                                                                                             AnticipateInterpolator()).setStartDelay(200).setListener(new
                                                                                                                                                                              AnimatorListenerAdapter() {
                                                                                                                                                                                  @Override
                                                                                                                                                                                  public
                                                                                                                                                                                  void onAnimationEnd(Animator
                                                                                                                                                                                              animation) {
                                                                                                                                                                                      super.onAnimationEnd(animation);
                                                                                                                                                                                      if (isFinishing()) {
                                                                                                                                                                                          if (declareView != null) {
                                                                                                                                                                                              declareView.clearAnimation();
                                                                                                                                                                                          }
                                                                                                                                                                                          if (tv_include_disclaimer != null) {
                                                                                                                                                                                              tv_include_disclaimer.clearAnimation();
                                                                                                                                                                                          }
                                                                                                                                                                                          return;
                                                                                                                                                                                      }
                                                                                                                                                                                      // Hides the declaration and re-enables the
                                                                                                                                                                                      // disclaimer, which allows it to be opened again.
                                                                                                                                                                                      if (declareView != null && tv_include_disclaimer != null) {
                                                                                                                                                                                          declareView.setVisibility(View.GONE);
                                                                                                                                                                                          tv_include_disclaimer.setEnabled(true);
                                                                                                                                                                                      }
                                                                                                                                                                                  }
                                                                                                                                                                              }).start();
                                                                                                 }
                                                                                             }).start();
    }

    /**
     * Reverses animateDeclareOut. The disclaimer fades to invisible while the declaration becomes
     * visible and moves back by half a screen left and down, scaling to 1 and fading in over 300
     * ms. The disclaimer is disabled until the move ends.
     */
    private void animateDeclareIn() {
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int screenHeight = DensityUtil.getScreenHeight(mContext);
        tv_include_disclaimer.setEnabled(false);
        tv_include_disclaimer.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFinishing()) {
                    if (tv_include_disclaimer != null) {
                        tv_include_disclaimer.clearAnimation();
                    }
                } else if (tv_include_disclaimer != null) {
                    tv_include_disclaimer.setVisibility(View.INVISIBLE);
                }
            }
        }).start();


        // Must become visible before animating, because the exit animation leaves it GONE.
        declareView.setVisibility(View.VISIBLE);
        declareView.animate().translationXBy(-(screenWidth / 2)).alpha(1f).translationYBy
                (screenHeight / 2).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new
                AccelerateDecelerateInterpolator()).setListener(new
                                                                        AnimatorListenerAdapter() {
                                                                            @Override
                                                                            public void
                                                                            onAnimationEnd
                                                                                    (Animator
                                                                                             animation) {
                                                                                super
                                                                                        .onAnimationEnd(animation);
                                                                                if (isFinishing()) {
                                                                                    if (declareView != null) {
                                                                                        declareView.clearAnimation();
                                                                                    }
                                                                                    if (tv_include_disclaimer != null) {
                                                                                        tv_include_disclaimer.clearAnimation();
                                                                                    }
                                                                                    return;
                                                                                }
                                                                                // Re-enables the disclaimer and shows the
                                                                                // declaration's shadow once it is fully in place.
                                                                                if (declareView != null && tv_include_disclaimer != null) {
                                                                                    tv_include_disclaimer.setEnabled(true);
                                                                                    declareView.setShadowVisibility(0);
                                                                                }
                                                                            }
                                                                        }).start();

    }

    /**
     * Opens the report page for this listing only when requireLogin returns true and a listing is
     * bound.
     */
    private void openAccuse() {
        boolean login = LoginUtils.requireLogin(mContext);
        if (login && saleDetail != null) {
            SellAccuseActivity.start(mContext, saleDetail.getSell_id());
        }
    }

    @Override
    public void onRefreshed() {
        postStatusEvent();
        if (saleDetail != null) {
            saleDetail.setRefresh_time(System.currentTimeMillis() / 1000);
        }
        updateOperateButtons();
    }

    @Override
    public void showChangePriceDialog(String originPrice) {
        if (!StringUtils.isEmpty(originPrice)) {
            ChangePriceDialogFragment fragment = new ChangePriceDialogFragment();
            fragment.setOriginPrice(originPrice);
            fragment.setPriceListener(new ChangePriceDialogFragment.PriceConfirmListener() {
                @Override
                public void onPriceConfirmed(float price) {
                    statusPresenter.changePrice(saleDetail.getSell_id(), price);
                }
            });
            fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
        }
    }

    @Override
    public void onPriceChanged(float price) {
        postStatusEvent();
        saleDetail.setPrice(price);
        detailFragment.updatePrice(price);
    }

    @Override
    public void showMoreMenu() {
        SellDetailMoreDialogFragment fragment = SellDetailMoreDialogFragment.newInstance
                (DeviceStatus.buildMenuItems(saleDetail.getStatus()));
        fragment.setOnMenuClickListener(new PopupMenuManager.PopupMenuItemListener() {
            @Override
            public void onItemClick(int position, String title, int resId, Object data) {
                dispatchOperation(position);
            }
        });
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    @Override
    public void editSale() {
        if (saleDetail != null) {
            String sellId = saleDetail.getSell_id();
            Intent intent = new Intent(mContext, PublishSaleActivity.class);
            intent.putExtra("sell_id", sellId + "");
            intent.putExtra("edit_type", "edit");
            mContext.startActivity(intent);
            finish();
        }
    }

    @Override
    public void confirmSold() {
        if (saleDetail != null) {
            DialogHelper.create(mContext).
                    showConfirm("提示", "确定将这台设备置为已售出?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            statusPresenter.sold(saleDetail.getSell_id());
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onSold() {
        if (saleDetail != null) {
            postListedEvent();
            postRelistedEvent();
            postSoldEvent();
            saleDetail.setStatus(3);
            updateOperateButtons();
        }
    }

    @Override
    public void confirmDelist() {
        if (saleDetail != null) {
            DialogHelper.create(mContext).showConfirm("提示", "确定下架这台设备?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    statusPresenter.delist(saleDetail.getSell_id());
                }
            });
        }
    }

    @Override
    public void onDelisted() {
        if (saleDetail != null) {
            postListedEvent();
            postRelistedEvent();
            postDelistedEvent();
            saleDetail.setStatus(2);
            updateOperateButtons();
        }
    }

    @Override
    public void confirmDelete() {
        if (saleDetail != null) {
            DialogHelper.create(mContext).showConfirm("提示", "确定删除这台设备?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    statusPresenter.delete(saleDetail.getSell_id());
                }
            });
        }
    }

    @Override
    public void onDeleted() {
        if (saleDetail != null) {
            postStatusEvent();
            saleDetail.setStatus(0);
            updateOperateButtons();
            finish();
        }
    }

    @Override
    public void onShare() {
        shareSell();
    }

    @Override
    public void confirmList() {
        DialogHelper.create(mContext).showConfirm("提示", "确定上架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                statusPresenter.list(saleDetail.getSell_id());
            }
        });
    }

    @Override
    public void onListed() {
        postDelistedEvent();
        postListedEvent();
        postRelistedEvent();
        saleDetail.setStatus(1);
        updateOperateButtons();
    }

    @Override
    public void confirmRelist() {
        DialogHelper.create(mContext).showConfirm("提示", "确定重新上架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                statusPresenter.relist(saleDetail.getSell_id());
            }
        });
    }

    @Override
    public void onRelisted() {
        postSoldEvent();
        postListedEvent();
        postRelistedEvent();

        saleDetail.setStatus(1);
        updateOperateButtons();
    }

    @Override
    public void markCollected() {
        if (ctv_operate_collect != null) {
            ctv_operate_collect.setChecked(true);
        }
    }

    @Override
    public void unmarkCollected() {
        if (ctv_operate_collect != null) {
            ctv_operate_collect.setChecked(false);
        }
    }

    @Override
    public void onDistribute() {
        if (saleDetail != null) {
            AnalyticsUtil.onEvent(mContext, "sale_detail_fenxiao");
            if (saleDetail.getShop_id().equals(MainApp.getInstance().getLoginInfo()
                    .getUid())) {
                ToastUtils.show("这是您自己发布的信息");
            } else {
                if (TextUtils.isEmpty(saleDetail.getDistribution())) {
                    boolean hasValid = false;
                    for (LocalMedia img : saleDetail.getImages()) {
                        if (img.getStatus() == 1) {
                            hasValid = true;
                            break;
                        }
                    }
                    if (hasValid) {
                        DistributionInputActivity.startForResult(mActivity, saleDetail, 100);
                    } else {
                        ToastUtils.show("该设备信息图片有误，无法分销");
                    }
                } else {
                    ToastUtils.show("您已分销此设备");
                }
            }
        }
    }

    @Override
    public void onSellResult(Intent data) {
        if (saleDetail != null && data != null) {
            saleDetail.setDistribution("123");
            updateOperateButtons();
            Bundle bundle = data.getExtras();
            String sellId = bundle.getString("newSellId", "");
            int action = bundle.getInt("callbackAction", 0);
            if (!sellId.isEmpty() && action != 0) {
                switch (action) {
                    case 2:
                        shareSellLink(sellId);
                        break;
                    case 3:
                        shareSellImage(sellId);
                        break;
                }
            }
        }
    }

    /**
     * The title, summary and image come from the current saleDetail, but the target URL uses the
     * new sell id passed in, appended to the share base URL, with the uid added by appendUid.
     */
    private void shareSellLink(String sell_id) {
        if (!TextUtils.isEmpty(sell_id)) {
            ShareTaskManager.getInstance().setShareType(1);
            ShareDialog dialog = new ShareDialog(mContext);
            final String title = ShareUtils.buildSaleTitle(saleDetail);
            String summary = ShareUtils.buildSaleContent(saleDetail);
            String imageUrl = ShareUtils.getSaleImageUrl(saleDetail);
            String targetUrl = ShareUtils.appendUid(ServerConfig.shareSellUrl +
                    sell_id);
            dialog.setShareTitle(title).setShareSummary(summary).setShareImageUrl(imageUrl)
                    .setShareTargetUrl(targetUrl);
            dialog.show();
        }
    }

    /**
     * Fetches the new listing's detail by sending {"sell_id": id} as JSON, then opens the image
     * share page with the returned entity. The result is observed with this activity as lifecycle
     * owner, and a null response or null data is ignored.
     */
    private void shareSellImage(String sell_id) {
        if (!TextUtils.isEmpty(sell_id)) {
            ArrayMap<String, String> param = ArgumentMap.createMap();
            param.put("sell_id", sell_id);
            String json = JSON.toJSONString(param);
            ApiClient.getService().getSellDetail(json).observe(this, new
                                                                        Observer<ApiResult<BaseResponse<SaleDetailEntity>>>() {
                                                                            @Override
                                                                            public void onChanged
                                                                                    (@Nullable ApiResult<BaseResponse<SaleDetailEntity>> response) {
                                                                                if (response != null && response.data != null) {
                                                                                    final SaleDetailEntity d = response.data.getData();
                                                                                    ImageShareActivity.start(mContext, d);
                                                                                }
                                                                            }
                                                                        });
        }
    }

    @Override
    public void shareSell() {
        if (saleDetail == null) return;
        ShareDialog dialog = new ShareDialog(this);
        final String title = ShareUtils.buildSaleTitle(saleDetail);
        String summary = ShareUtils.buildSaleContent(saleDetail);
        String imageUrl = ShareUtils.getSaleImageUrl(saleDetail);
        String targetUrl = ShareUtils.appendUid(ServerConfig.shareSellUrl +
                saleDetail.getSell_id());

        dialog.setExportListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean hasValid = false;
                for (LocalMedia img : saleDetail.getImages()) {
                    if (img.getStatus() == 1) {
                        hasValid = true;
                        break;
                    }
                }
                if (hasValid) {
                    ImageShareActivity.start(mContext, saleDetail);
                } else {
                    ToastUtils.show("该设备信息图片有误，无法分享");
                }
            }
        });
        dialog.setShareTitle(title).setShareSummary(summary).setShareImageUrl(imageUrl)
                .setShareTargetUrl(targetUrl);
        dialog.show();
    }

    @Override
    public void openChat() {
        if (saleDetail != null) {
            String sellId = saleDetail.getSell_id();
            String shopId = saleDetail.getShop_id();
            String shopTel = saleDetail.getLinktel();
            MikangCallManager.create().start(this, "sell", sellId, shopId, shopTel);
        }
    }

    @Override
    public void openIm() {
        boolean isLogin = LoginUtils.requireLogin(mContext);
        if (isLogin) {
            // If the IM session is not logged in, this logs in behind a progress dialog and calls
            // openIm again once the login completes, unless this page is destroyed first.
            if (!ImChatManager.getInstance().isConnected()) {
                startProgressDialog();
                ImChatManager.getInstance().setConnectionListener(chatConnectListener = new ConnectListener() {
                    @Override
                    public void onConnected() {
                        stopProgressDialog();
                        openIm();
                    }
                });
                return;
            }

            // Builds the listing card sent into the chat: price, year label, use time, address,
            // id, cover image, a title made from brand, name and category, and type "sell". It is
            // sent to the shop with its shop name.
            if (saleDetail != null) {
                String shopId = saleDetail.getShop_id();
                String shopTel = saleDetail.getShoptel();
                String sellId = saleDetail.getSell_id();
                String sellName = getString(R.string.sehbei_title2, saleDetail.getBrand_name(),
                        saleDetail.getName(), saleDetail.getCate_name());
                // The listing date is in seconds; multiplying by 1000L gives milliseconds before
                // formatting only the year.
                String dateYear = DateUtils.format(saleDetail.getDate() * 1000L, "yyyy年");
                String km2 = getString(R.string.string_sy, saleDetail.getUse_time());

                Log.i(TAG, "doIm: shop_id" + shopId + ",shopTel=" + shopTel + ",sell_id= " + sellId);

                String prefix = null;
                List<LocalMedia> images = saleDetail.getImages();
                // The cover is the media base URL plus the first image's path. With no images the
                // map holds null under "cover".
                if (images != null && images.size() > 0) {
                    prefix = ServerConfig.ossMediaBaseUrl + images.get(0).getPath();
                }
                Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("price", String.valueOf(saleDetail.getPrice()));
                extrasMap.put("years", getString(R.string.string_years, dateYear));
                extrasMap.put("useTime", km2);
                extrasMap.put("address", saleDetail.getAddress());
                extrasMap.put("id", String.valueOf(saleDetail.getSell_id()));
                extrasMap.put("cover", prefix);
                extrasMap.put("name", sellName);
                extrasMap.put("type", "sell");
                ImChatManager.getInstance().sendSellInfo(this, saleDetail.getShopname(), shopId, extrasMap);
            }
        }
    }

    /**
     * Chooses the events from the current status: 1 posts listed and relisted, 2 posts delisted, 3
     * posts sold, and 0 or any other value posts nothing. Callers that change the status call it
     * before the change.
     */
    private void postStatusEvent() {
        switch (saleDetail.getStatus()) {
            case 1:
                postListedEvent();
                postRelistedEvent();
                break;
            case 2:
                postDelistedEvent();
                break;
            case 3:
                postSoldEvent();
                break;
        }
    }

    private void postListedEvent() {
        // Each post helper sends an EventBusModel addressed to ShopMainFragment with one code and
        // no payload; this one uses 101.
        EventBusModel model = new EventBusModel(ShopMainFragment.class, 101, null);
        EventBus.getDefault().post(model);
    }

    private void postDelistedEvent() {
        // Uses code 103.
        EventBusModel model = new EventBusModel(ShopMainFragment.class, 103, null);
        EventBus.getDefault().post(model);
    }

    private void postSoldEvent() {
        // Uses code 102.
        EventBusModel model = new EventBusModel(ShopMainFragment.class, 102, null);
        EventBus.getDefault().post(model);
    }

    private void postRelistedEvent() {
        // Uses code 104.
        EventBusModel model = new EventBusModel(ShopMainFragment.class, 104, null);
        EventBus.getDefault().post(model);
    }
}

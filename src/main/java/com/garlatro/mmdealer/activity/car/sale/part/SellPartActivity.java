/*
 * Shows the sale detail screen for a single listed part. The Serializable SaleDetailEntity arrives
 * in the launching Intent under the key "entity", is checked against network access and listing
 * status, and is then handed to a SellPartFragment placed in fl_content. The activity registers
 * with the default EventBus in onCreate and unregisters in onDestroy, so action events posted
 * while it lives can open SellDetailActivity or a VIP screen. The fragment reports through
 * VipStateListener which VIP screen the user picked, and that flag later decides which VIP page
 * opens and whether login info is refreshed. A responsibility declaration panel is animated in and
 * out, and any RESULT_OK from a started activity closes this screen.
 */
package com.garlatro.mmdealer.activity.car.sale.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.device.SellAccuseActivity;
import com.garlatro.mmdealer.activity.car.sale.detail.SellDetailActivity;
import com.garlatro.mmdealer.activity.mine.vip.MineVipActivity;
import com.garlatro.mmdealer.activity.mine.vip.MineVipPayActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;

import api.ApiClient;
import api.ApiResult;
import android.arch.lifecycle.Observer;

import app.util.SPUtils;
import app.util.LoginUtils;
import app.util.SmsUtil;
import app.util.DensityUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * describe : 车源详情(单个零件)
 */
public class SellPartActivity extends BaseActivity implements VipStateListener {


    /**
     * Request codes used when starting other screens from here; onActivityResult finishes on
     * RESULT_OK without checking which code came back.
     */
    public static  final int   REQUEST_CODE_FIRST = 365;
    /**
     * Used when the detail is opened from action events 308 and 1101.
     */
    public static  final int   REQUEST_CODE_DETAIL = 306;
    /**
     * 从成为VIP后返回-可进
     */
    public static  final int   REQUEST_CODE_VIP_DETAIL = 307;
    public static  final int   REQUEST_CODE_PAY_DETAIL = 308;


    private static final String TAG = "SellPartActivity";

    /**
     * The content and no-internet layers are switched as a pair by loadContent, so exactly one of
     * them is visible after it runs.
     */
    @BindView(R.id.layer_content)
    View                         layer_content;
    @BindView(R.id.layer_no_internet)
    NoInternetLayout             layer_no_internet;
    /**
     * Report and disclaimer entries in the header; for the shop owner they become INVISIBLE, which
     * keeps their layout space.
     */
    @BindView(R.id.tv_include_accuse)
    TextView                     tv_include_accuse;
    @BindView(R.id.tv_include_disclaimer)
    TextView                     tv_include_disclaimer;
    /**
     * Declaration panel, shown with a shadow on a first visit and moved by hideDeclareView and
     * showDeclareView.
     */
    @BindView(R.id.responsibilityDeclareView)
    ResponsibilityDeclareView    declareView;

    /**
     * Listing being shown; it stays null when the Intent has no extras, and then nothing is
     * displayed.
     */
    private SaleDetailEntity entity;
    /**
     * Cached fragment, reused from the fragment manager by tag when one already exists.
     */
    private SellPartFragment fragment;
    /**
     * Set by the fragment through setVip: true after opening the VIP pay screen, false after the
     * VIP info screen. Read by the 1101 and 143 event branches.
     */
    private boolean isVip = false;


    /**
     * Plain launch; the entity travels as a Serializable under "entity", the key loadEntity reads
     * back.
     */
    public static void start6(Context context, SaleDetailEntity saleListEntity) {
        Intent intent = new Intent(context, SellPartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", saleListEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as start6, but passes the options bundle on to startActivity.
     */
    public static void startWithOptions(Context context, SaleDetailEntity saleListEntity, Bundle options) {
        Intent intent = new Intent(context, SellPartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", saleListEntity);
        intent.putExtras(bundle);
        context.startActivity(intent, options);
    }

    /**
     * Launches for a result, so the caller's onActivityResult receives the outcome under
     * requestFirst.
     */
    public static void startForResult(Activity activity, SaleDetailEntity detailEntity, int requestFirst) {
        Intent intent = new Intent(activity,SellPartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", detailEntity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestFirst);
    }

    /**
     * The entity goes in a separate extras bundle; the bundle parameter is only the launch
     * options.
     */
    public static void startForResultWithOptions(Activity activity, SaleDetailEntity detailEntity, int requestFirst, Bundle bundle) {
        Intent intent = new Intent(activity,SellPartActivity.class);
        Bundle bundleEntity = new Bundle();
        bundleEntity.putSerializable("entity", detailEntity);
        intent.putExtras(bundleEntity);
        activity.startActivityForResult(intent,requestFirst,bundle);
    }



    @Override
    protected int getContentView() {
        return R.layout.sell_detail_part;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        // Registered before loading so events posted during this visit reach onViewPaySuccess; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        loadContent();

    }

    /**
     * 加载数据
     */
    private void loadContent() {
        // The network check comes before reading the entity even though the entity is in the
        // Intent; offline, the no-internet layer shows with a reload hook.
        if (SmsUtil.isNetworkAvailable()) {
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            loadEntity();
        } else {
            ToastUtils.show(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            // Reload repeats only the network check: on success it swaps the layers and loads
            // once, otherwise it toasts again and stays on the offline layer.
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        loadEntity();
                    } else {
                        ToastUtils.show(getString(R.string.errwangluolianjie));
                    }
                }
            });
        }
    }


    private void loadEntity() {
        // Extras are checked for null first; the entity itself is then read with
        // getSerializableExtra.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entity = (SaleDetailEntity) getIntent().getSerializableExtra("entity");
        }
        // With no entity the content layer stays empty, with no toast and no finish.
        if (entity != null) {
            checkStatusAndShow();
        }
    }

    private void checkStatusAndShow() {
        if (entity == null) {
            ToastUtils.show("获取数据失败");
        }else{
            // Status 0 closes the screen for every user, the owner included.
            if(entity.getStatus() == 0){
                ToastUtils.show("该设备已删除");
                finish();
            }else {
                // For other users, statuses 2 and 3 also close the screen with a toast. Any other
                // status, for example 1, leaves text null and falls through to display.
                if(!isOwnShop()){
                    String text = null;
                    switch (entity.getStatus()){
                        case 0:
                            text = "该设备已删除";
                            break;
                        case 2:
                            text = "该设备已下架";
                            break;
                        case 3:
                            text = "该设备已售出";
                            break;
                    }
                    if(text != null){
                        ToastUtils.show(text);
                        finish();
                        return;
                    }
                }
                // Display order: fragment first, then the header entries, then the declaration
                // panel.
                showFragment();
                updateAccuseVisibility();
                setupDeclareView();
            }
        }
    }

    /**
     * 判断是否是自己的店铺
     */
    private boolean isOwnShop() {
        // Compares the logged-in uid with the listing's shop_id; a logged-out user is never the
        // owner. Each call reads the current login info again.
        boolean ownShop = false;
        if(LoginUtils.isLoggedIn()){
            ownShop = MainApp.getInstance().getLoginInfo().getUid().equals(entity.getShop_id());
        }

        return ownShop;
    }

    private void showFragment() {
        // Looks for an existing fragment under its simple class name tag before creating one, so a
        // fragment the manager already holds is reused, not duplicated.
        if (fragment == null) {
            fragment = (SellPartFragment) getSupportFragmentManager().findFragmentByTag(SellPartFragment.class.getSimpleName());
        }
        if (fragment == null) {
            fragment = SellPartFragment.newInstance(entity);
        }
        // The listener is attached on every show, so a fragment found by tag also reports to this
        // activity.
        fragment.setListener(this);
        // commitAllowingStateLoss lets the replace go through even after instance state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, SellPartFragment.class.getSimpleName()).commitAllowingStateLoss();

    }

    private void updateAccuseVisibility() {
        if (isOwnShop()) {
            tv_include_accuse.setVisibility(View.INVISIBLE);
            tv_include_disclaimer.setVisibility(View.INVISIBLE);
        } else {
            tv_include_accuse.setVisibility(View.VISIBLE);
            tv_include_disclaimer.setVisibility(View.VISIBLE);
        }
    }


    private void setupDeclareView() {
        // Hidden first, so an owner never sees it; only non-owners reach the branch below.
        declareView.setVisibility(View.GONE);
        if (!isOwnShop()) {
            // A stored value under "ResponsibilityDeclareVi" means the user asked not to see it
            // again; an empty or missing value shows the panel in place with its shadow.
            String resopnibility = SPUtils.getInstance().getString("ResponsibilityDeclareVi");
            boolean resopnibilityVisible = StringUtils.isEmpty(resopnibility);
            if(resopnibilityVisible){
                declareView.setShadowVisibility(View.VISIBLE);
                declareView.setVisibility(View.VISIBLE);
            }else {
                declareView.setShadowVisibility(View.GONE);
                hideDeclareView();
            }

            // The listener gets the same first-visit flag; confirming with never set stores the
            // marker, so later visits start with the panel hidden.
            declareView.setDeclareListener(new ResponsibilityDeclareView.DeclareListener() {

                @Override
                public void onDeclareConfirmed(boolean never) {
                    if (never) {
                        SPUtils.getInstance().putString("ResponsibilityDeclareVi", "ResponsibilityDeclareVi");
                    }
                    hideDeclareView();
                }

            }, resopnibilityVisible);

        }

    }

    /**
     * Wired by the view binding; the disclaimer reopens the panel only when online and gives no
     * message otherwise.
     */
    @OnClick({R.id.img_include_back, R.id.tv_include_accuse, R.id.tv_include_disclaimer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_include_back:
                finish();
                break;
            case R.id.tv_include_disclaimer:
                if (SmsUtil.isNetworkAvailable()) {
                    showDeclareView();
                }
                break;
            case R.id.tv_include_accuse:
                openAccuse();
                break;
            default:
                break;
        }
    }


    /**
     * Two-stage exit. The disclaimer entry fades in while the panel shrinks to 0.2 scale over 150
     * ms; after a 200 ms delay the panel moves right by half the screen width, up by half the
     * height, and fades out. On a 1080x1920 screen that is +540 x and -960 y. The entry stays
     * disabled until the second stage ends, so a tap cannot start showDeclareView partway through.
     */
    private void hideDeclareView() {
        int width = DensityUtil.getScreenWidth(mContext);
        int height = DensityUtil.getScreenHeight(mContext);
        tv_include_disclaimer.setEnabled(false);
        tv_include_disclaimer.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each end callback checks isFinishing, so no visibility or enabled state is
                // changed while the activity is closing.
                if (!isFinishing()) {
                    tv_include_disclaimer.setVisibility(View.VISIBLE);
                }
            }
        }).start();

        declareView.animate()
                .scaleX(0.2f)
                .scaleY(0.2f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isFinishing()) {
                            if (declareView != null) {
                                declareView.clearAnimation();
                            }
                        } else {
                            // These offsets are relative and are the exact opposite of those in
                            // showDeclareView, so a hide followed by a show puts the panel back
                            // where it started.
                            declareView.animate().translationXBy(width / 2).translationYBy(-(height / 2))
                                    .alpha(0f).setInterpolator(new AnticipateInterpolator())
                                    .setStartDelay(200)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (isFinishing()) {
                                                if (declareView != null) {
                                                    declareView.clearAnimation();
                                                }
                                                if (tv_include_disclaimer != null) {
                                                    tv_include_disclaimer.clearAnimation();
                                                }
                                            } else {
                                                if (declareView != null && tv_include_disclaimer != null) {
                                                    // INVISIBLE, not GONE, so the panel keeps its layout
                                                    // slot for the next show.
                                                    declareView.setVisibility(View.INVISIBLE);
                                                    tv_include_disclaimer.setEnabled(true);
                                                }
                                            }
                                        }
                                    }).start();
                        }
                    }
                }).start();
    }

    /**
     * Fades the disclaimer entry to INVISIBLE while the panel moves back left by half the width
     * and down by half the height, returning to full scale and alpha over 300 ms. Only when the
     * panel arrives is the entry re-enabled and the shadow shown.
     */
    private void showDeclareView() {
        int width = DensityUtil.getScreenWidth(mContext);
        int height = DensityUtil.getScreenHeight(mContext);
        tv_include_disclaimer.setEnabled(false);
        tv_include_disclaimer.animate()
                .alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFinishing()) {
                    if (tv_include_disclaimer != null) {
                        tv_include_disclaimer.clearAnimation();
                    }
                } else {
                    tv_include_disclaimer.setVisibility(View.INVISIBLE);
                }
            }
        }).start();


        // Made visible before animating, since hideDeclareView leaves the panel INVISIBLE.
        declareView.setVisibility(View.VISIBLE);
        declareView.animate().translationXBy(-(width / 2)).alpha(1f).translationYBy(height / 2).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFinishing()) {
                    if (declareView != null) {
                        declareView.clearAnimation();
                    }
                    if (tv_include_disclaimer != null) {
                        tv_include_disclaimer.clearAnimation();
                    }
                } else {
                    if (declareView != null && tv_include_disclaimer != null) {
                        tv_include_disclaimer.setEnabled(true);
                        declareView.setShadowVisibility(View.VISIBLE);
                    }
                }
            }
        }).start();

    }




    /**
     * Because the base implementation is not called, no view or fragment state is kept across
     * recreation, and loadContent rebuilds the screen from the Intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //空实现，用于禁止保存Fragment
    }

    /**
     * Opens the report screen, passing the listing's sell_id, only when requireLogin returns true
     * and an entity is loaded.
     */
    private void openAccuse() {
        if (LoginUtils.requireLogin(mContext)) {
            if(entity != null)
                SellAccuseActivity.start(mContext, entity.getSell_id());
        }
    }

    /**
     * Runs on the main thread for each EventBusModel posted to the default bus while this activity
     * is registered, and branches on the action code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPaySuccess(EventBusModel messageEvent) {
        switch (messageEvent.getAction()){
            // Action 308 is acted on only when the event's target equals this class; an event
            // aimed at another class is ignored here.
            case 308:
                if(getClass().equals(messageEvent.getTarget())){
                    SellDetailActivity.start5(SellPartActivity.this, entity,REQUEST_CODE_DETAIL);
                }
                break;
            // Action 1101: if isVipOrOwner passes for the shop id (empty string when missing), the
            // detail opens. Otherwise the user goes to the pay screen if isVip was last set true,
            // else to the VIP info screen.
            case 1101:
                Log.i(TAG, "onViewPaySuccess: -----");
                if(entity != null){
                String shopId = entity.getShop_id();
                boolean hasPermission = LoginUtils.isVipOrOwner(StringUtils.isEmpty(shopId) ? "":shopId);
                if(hasPermission){
                    SellDetailActivity.start5(this, entity,REQUEST_CODE_DETAIL);
                }else {
                    if(isVip){
                        MineVipPayActivity.launchStart(mContext);
                    }else {
                        MineVipActivity.launchStart(mContext);
                    }
                }

                }
                break;
            // Action 143 refreshes login info only when the user last chose the pay screen; that
            // refresh opens the detail once the account reports is_vip 1.
            case 143:
                if(isVip){
                    refreshVipInfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: "+resultCode +"----"+requestCode);
        // Any RESULT_OK closes this screen, whatever the request code, so a successful return from
        // the detail also leaves the part view.
        if(resultCode == Activity.RESULT_OK)
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setVip(boolean b) {
        isVip = b;
    }

    /**
     * Calls checkLogin with the base parameters serialized as JSON and observes the result for the
     * view lifecycle. On status 200 it replaces the app-wide LoginInfo, then opens the detail with
     * REQUEST_CODE_VIP_DETAIL when is_vip is 1. Any exception in the callback, including one from
     * a null response, is caught and leaves the screen unchanged.
     */
    private void refreshVipInfo() {
        ApiClient.getService()
                .checkLogin(JSON.toJSONString(ArgumentMap.getInstance().getBaseParams()))
                .observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<LoginInfo>>>() {

                    @Override
                    public void onChanged(@Nullable ApiResult<BaseResponse<LoginInfo>> response) {
                        try {
                            BaseResponse<LoginInfo> body = response.data;
                            if (body.getStatus() == 200) {
                                LoginInfo data = body.getData();
                                MainApp.getInstance().setLoginInfo(data);

                                if (data.getIs_vip() == 1) {
                                    SellDetailActivity.start5(SellPartActivity.this, entity,REQUEST_CODE_VIP_DETAIL);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }
}

/*
 * Shows the detail screen for one sale listing named by the "id" extra. Data is requested through
 * CommViewModel when the network is up; otherwise a NoInternetLayout with a reload action fills
 * the middle area. When the entity arrives, bindDetail picks the body and bottom-menu fragments
 * from three things: whether the listing's shop id matches the logged-in uid, the exclusive flag
 * and the viewer's is_true flag. bindImages then feeds the looping header pager. An EventBus
 * action 1101 sets a flag that onResume uses to rebuild the owner's bottom menu. A Handler shows a
 * timed hint over the phone button.
 */
package com.garlatro.mmdealer.activity.car.sale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.car.sale.body.SellAllFragment;
import com.garlatro.mmdealer.activity.car.sale.body.SellHalfFragment;
import com.garlatro.mmdealer.activity.car.sale.bottom.BottomMenuOtherFragment;
import com.garlatro.mmdealer.activity.car.sale.bottom.BottomMenuThisFragment;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.device.SellAccuseActivity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;
import com.garlatro.mmdealer.view.behavior.PullZoomAppBarLayoutBehavior;
import com.garlatro.mmdealer.view.dialog.DialogDeclarationFragment;

import app.util.LoginUtils;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSellDetailActivity extends BaseActivity {

    @BindView(R.id.coordLayout)
    CoordinatorLayout coordLayout;
    @BindView(R.id.relAppHead)
    RelativeLayout relAppHead;

    @BindView(R.id.trunk_viewpager)
    ViewPager trunk_viewpager;
    @BindView(R.id.tv_image_postion)
    TextView tv_image_postion;
    @BindView(R.id.tv_detail_no)
    TextView tvDetailNo;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_include_disclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.sell_detail_middle_layout)
    ViewGroup middleLayout;
    @BindView(R.id.iv_hint_phone)
    ImageView imgHintPhone;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.bottom_memu_layout)
    FrameLayout frmBottomMemu;

    private NoInternetLayout noInternetLayout;
    private Fragment bodyFragment;
    private Fragment bottomFragment;
    /**
     * Created on the first startPhoneHint call; onDestroy drops its pending messages and clears
     * it.
     */
    private Handler hintHandler;
    /**
     * Remote URL of the first non-video media item, set by bindImages only while it is still
     * blank.
     */
    private String firstImageUrl;
    private SaleDetailEntity saleDetail;
    private DialogDeclarationFragment declarationDialog;
    private LoginInfo loginInfo;
    private CommViewModel viewModel;
    /**
     * Shared request parameters; requestSaleDetail adds sell_id before serializing them to JSON.
     */
    private ArrayMap<String, Object> baseParams;
    /**
     * Message codes for hintHandler: the show message fires 3 s after scheduling, and the hide
     * message 4 s after the hint appears.
     */
    private static final int MSG_SHOW_HINT = 10;
    private static final int MSG_HIDE_HINT = 20;
    /**
     * Set by EventBus action 1101 for the owner's own listing, and consumed once in onResume to
     * rebuild the owner's bottom menu.
     */
    private boolean bottomNeedRefresh;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, NewSellDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The shared view and the destination are linked by the transition name from
     * string_share_name, so the destination's view needs the same name for the animation to
     * connect.
     */
    public static void startWithTransition(Activity context, String id, View sharedView) {
        ActivityOptionsCompat transitionActivityOptions = null;
        transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context,sharedView,context.getString(R.string.string_share_name));
        Intent intent = new Intent(context, NewSellDetailActivity.class);
        intent.putExtra("id", id);
        ActivityCompat.startActivity(context, intent, transitionActivityOptions.toBundle());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_selldetail_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this happens here and not in loadData, which onNewIntent also reaches.
        EventBus.getDefault().register(this);
        String id = getIntent().getStringExtra("id");
        loadData(id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String id = intent.getStringExtra("id");
        // Reuses this instance for another listing: loadData runs again with the new id, and the
        // new result replaces the fragments and the pager adapter.
        loadData(id);
    }

    private void loadData(final String sellId) {
        // An absent or empty id leaves the screen unbound, with nothing requested.
        if (TextUtils.isEmpty(sellId)) {
            return;
        }
        baseParams = ArgumentMap.getInstance().getBaseParams();
        // ViewModelProviders returns the same CommViewModel for this activity on repeated calls,
        // so a second load does not create a new one.
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        if (SmsUtil.isNetworkAvailable()) {
            requestSaleDetail(sellId);
        } else {
            // Offline: scrolling is locked and the no-network view goes into the middle container.
            // Its reload action calls requestSaleDetail directly, without checking connectivity
            // again.
            nestedScrollView.setNestedScrollingEnabled(false);
            frmBottomMemu.setBackgroundColor(ContextCompat.getColor(this,R.color.windowBackground));
            if (noInternetLayout == null) {
                noInternetLayout = new NoInternetLayout(mContext);
            }
            // The listener is set again on each call, so a retry uses the latest sellId.
            noInternetLayout.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    requestSaleDetail(sellId);
                }
            });
            // Guards against adding the view a second time; ViewGroup throws IllegalStateException
            // for a child that already has a parent.
            if (noInternetLayout.getParent() == null) {
                middleLayout.addView(noInternetLayout);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before rebuilding so one event causes one rebuild. The new
        // BottomMenuThisFragment is built from the saleDetail held at this moment.
        if (bottomNeedRefresh) {
            bottomNeedRefresh = false;
            bottomFragment = BottomMenuThisFragment.newInstance(saleDetail);
            getSupportFragmentManager().beginTransaction().replace(R.id.bottom_memu_layout, bottomFragment).commit();
        }
    }

    private void requestSaleDetail(final String sellId) {
        startProgressDialog();
        baseParams.put("sell_id", sellId);
        // The observer is tied to this activity's lifecycle and gets the result on the main
        // thread. A null result only toasts the failure and leaves the current content in place.
        viewModel.getSellDetail(JSON.toJSONString(baseParams)).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                bindEntity((SaleDetailEntity) result);
            }

            public void bindEntity(@Nullable SaleDetailEntity result) {
                stopProgressDialog();
                if (result == null) {
                    ToastUtils.showToast("获取数据失败");
                } else {
                    // saleDetail is stored before binding so onClick and onEvent can use it.
                    // Nested scrolling is turned back on after any offline state.
                    saleDetail = result;
                    nestedScrollView.setNestedScrollingEnabled(true);
                    bindDetail(result);
                    bindImages(result.getImages(), result.getVideos());
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void bindDetail(SaleDetailEntity entity) {
        // Login info is read once and cached for later binds.
        if (loginInfo == null) {
            loginInfo = MainApp.getInstance().getLoginInfo();
        }
        // Ownership test comparing the listing's shop id with the logged-in uid; it controls both
        // the status check and the fragment choice below.
        boolean equals = TextUtils.equals(entity.getShop_id(), loginInfo.getUid());
        if (!equals) {
            int status = entity.getStatus();
            String toastStr = null;
            // Only viewers other than the owner are turned away. Status 0 (deleted), 2 (taken
            // down) and 3 (sold) toast and close the screen; any other value, such as 1, falls
            // through to the normal layout.
            switch (status) {
                case 0:
                    toastStr = "该设备已删除";
                    break;
                case 2:
                    toastStr = "该设备已下架";
                    break;
                case 3:
                    toastStr = "该设备已售出";
                    break;
                default:
                    break;
            }
            if (toastStr != null) {
                ToastUtils.showToast(toastStr);
                finish();
                return;
            }
        }
        //编号
        tvDetailNo.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_black_00_round_2_alpha_80));
        tvDetailNo.setText(getString(R.string.sehbei_no, entity.getNum()));
        //body
        if (noInternetLayout != null) {
            // Removes the offline view from the container that the body fragment is about to fill.
            middleLayout.removeAllViews();
        }
        // Owner: full body and the owner's menu. Someone else's exclusive listing: a viewer whose
        // is_true is 0 gets the half body and no bottom menu, removing any earlier one; any other
        // viewer gets the full body and the other-party menu. Someone else's non-exclusive
        // listing: full body and other-party menu.
        if (equals) {
            //自己的公盘或独家
            bodyFragment = SellAllFragment.newInstance(entity);
            bottomFragment = BottomMenuThisFragment.newInstance(entity);
        } else {
            if (entity.getExclusive() == 1) {
                //是否认证
                if (loginInfo.getIs_true() == 0) {
                    //别人的独家
                    bodyFragment = SellHalfFragment.newInstance(entity);
                    if (bottomFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(bottomFragment).commit();
                        bottomFragment = null;
                    }
                } else {
                    //认证过的经销商点别人的独家查看详情
                    bodyFragment = SellAllFragment.newInstance(entity);
                    bottomFragment = BottomMenuOtherFragment.newInstance(entity);
                }
            } else {
                //别人的公盘或公独家
                bodyFragment = SellAllFragment.newInstance(entity);
                bottomFragment = BottomMenuOtherFragment.newInstance(entity);
            }
        }
        if (bodyFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.sell_detail_middle_layout, bodyFragment).commit();
        }
        if (bottomFragment != null) {
            //非询价显示点击效果提示
            if (bottomFragment instanceof BottomMenuOtherFragment) {
                startPhoneHint();
            }
            frmBottomMemu.setBackground(ContextCompat.getDrawable(this, R.drawable.mall_bottom_navigation_top));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                frmBottomMemu.setElevation(10f);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.bottom_memu_layout, bottomFragment).commit();
        }
        //责任申明免责
        if (StringUtils.isBlank(SPUtils.getInstance().getString("ResponsibilityDeclareVi"))) {
            tvDisclaimer.performClick();
        }
        //设置AppBarLayout的下拉缩放行为
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        layoutParams.setBehavior(new PullZoomAppBarLayoutBehavior());
        mAppBarLayout.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.img_include_back, R.id.tv_include_disclaimer,R.id.tv_include_accuse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_include_back:
                finish();
                break;
            case R.id.tv_include_disclaimer:
                // The dialog and its listener are built once. Confirming stores a non-blank value
                // under the key bindDetail checks, which ends the automatic display.
                if (declarationDialog == null) {
                    declarationDialog = new DialogDeclarationFragment();
                    declarationDialog.setDeclareListener(new ResponsibilityDeclareView.DeclareListener() {
                        @Override
                        public void onDeclareConfirmed(boolean isConfirmed) {
                            //记录已阅读免责声明
                            SPUtils.getInstance().putString("ResponsibilityDeclareVi", "ResponsibilityDeclareVi");
                        }
                    });
                }
                // Any dialog still registered under this tag is removed first, so two copies are
                // never shown at once.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(DialogDeclarationFragment.class.getName());
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
                declarationDialog.show(getSupportFragmentManager(), DialogDeclarationFragment.class.getName());
                break;
            case R.id.tv_include_accuse:
                // Reporting needs requireLogin to return true and a loaded listing to supply the
                // sell id.
                if (LoginUtils.requireLogin(mContext)&&saleDetail!=null){
                    SellAccuseActivity.start(mContext,saleDetail.getSell_id());
                }
                break;
        }
    }

    private void bindImages(ArrayList<LocalMedia> images, ArrayList<LocalMedia> videos) {
        // Videos are appended after the images, so the path list and the media list given to the
        // adapter share one order and one index.
        if (images == null) {
            images = new ArrayList<>();
        }
        if (images != null && videos != null) {
            images.addAll(videos);
        }
        final ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : images) {
            String path = media.getPath();
            // Relative paths starting with "sell" get the OSS media base URL in front; other paths
            // are used as given.
            if (path.startsWith("sell")) {
                paths.add(ServerConfig.ossMediaBaseUrl + media.getPath());
            } else {
                paths.add(path);
            }
            // Records the first entry not ending in .mp4, as the base URL followed by its raw
            // path.
            if (StringUtils.isBlank(firstImageUrl)&& !path.endsWith(".mp4")) {
                firstImageUrl = ServerConfig.ossMediaBaseUrl + path;
            }
        }
        tv_image_postion.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_black_00_round_2_alpha_80));
        if (!paths.isEmpty()) {
            // sellId is passed as null; the indicator starts at 1 of the item count.
            trunk_viewpager.setAdapter(new ImageViewPageAdapter(this, paths, null,images));
            tv_image_postion.setText(getString(R.string.select_potion,1,paths.size()));
            trunk_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    super.onPageSelected(i);
                    // Pager positions are virtual, and modulo gives the real index: position 10000
                    // with 3 paths shows 2/3.
                    i=i%paths.size();
                    tv_image_postion.setText(getString(R.string.select_potion,i+1,paths.size()));
                }
            });
            // Starts deep in the virtual range so backward swipes also work, on a multiple of the
            // size so the first item shows. With 3 paths, 10000 % 3 = 1 and the pager opens at
            // 9999, real index 0.
            int i= 10000%paths.size();
            trunk_viewpager.setCurrentItem( 10000-i);
        } else {
            // With no media the adapter is not set and the indicator reads 0 of 0.
            tv_image_postion.setText(getString(R.string.select_potion, 0, paths.size()));
        }
    }

    @SuppressLint("HandlerLeak")
    private void startPhoneHint() {
        // Only the first call schedules anything, so later binds do not repeat the hint.
        if (hintHandler == null) {
            hintHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW_HINT:
                            if (!isDestroyed() && bottomFragment != null) {
                                View phoneView = bottomFragment.getView().findViewById(R.id.tv_operate_phone);
                                float x = phoneView.getX();
                                // Centres the hint over the phone button. With x 200, width 100
                                // and a 40-pixel drawable, the left margin is 200 + 50 − 20 = 230;
                                // the integer halves round down.
                                x = x + phoneView.getWidth() / 2 - imgHintPhone.getDrawable().getIntrinsicWidth() / 2;
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgHintPhone.getLayoutParams();
                                layoutParams.setMargins((int) x, 0, 0, 0);
                                imgHintPhone.setLayoutParams(layoutParams);
                                imgHintPhone.setVisibility(View.VISIBLE);
                                hintHandler.sendEmptyMessageDelayed(MSG_HIDE_HINT,4000);
                            }
                            break;
                        case MSG_HIDE_HINT:
                            // unbind sets this field to null, so a hide message that arrives later
                            // must check it.
                            if (imgHintPhone != null) {
                                imgHintPhone.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }
                }
            };
            hintHandler.sendEmptyMessageDelayed(MSG_SHOW_HINT, 3000);
        }
    }

    @Subscribe
    public void onEvent(EventBusModel message) {
        // A target of Object.class addresses every subscriber; otherwise the event must name this
        // class.
        if (message.getTarget().equals(Object.class) || message.getTarget().equals(getClass())) {
            switch (message.getAction()) {
                case 1101:
                    // Only the owner's loaded listing is flagged. The menu is rebuilt in onResume
                    // rather than here, because the activity may be stopped now and a fragment
                    // commit after its state is saved would fail.
                    if (!isDestroyed()&&saleDetail!=null&&saleDetail.getShop_id().equals(MainApp.getInstance().getLoginInfo().getUid())){
                        bottomNeedRefresh = true;
                    }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending show or hide message so the handler never touches views after
        // destruction.
        if (hintHandler != null) {
            hintHandler.removeCallbacksAndMessages(null);
            hintHandler = null;
        }
        saleDetail = null;
        if (trunk_viewpager != null) {
            // Detaching the adapter lets its pages and its activity reference be released along
            // with the pager.
            trunk_viewpager.setAdapter(null);
            trunk_viewpager = null;
        }
    }
}

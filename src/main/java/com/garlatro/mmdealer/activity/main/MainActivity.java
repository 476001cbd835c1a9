/*
 * Hosts the five bottom tabs and reacts to app-wide events. selectTab keeps one fragment per tab,
 * finding it again by tag or creating it on demand, and shows it while hiding the rest in a single
 * transaction. onCreate wires the menu, opens the home tab and handles launch extras. It also
 * subscribes to view-model data for a remote-login warning, a pop-up ad and contact numbers.
 * EventBus events aimed at this class switch tabs, start publishing, handle an ended login or show
 * network errors, and onDestroy undoes the registration made in onCreate.
 */
package com.garlatro.mmdealer.activity.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.device.fragment.CarMainFragment;
import com.garlatro.mmdealer.activity.home.HomePageFragment;
import com.garlatro.mmdealer.activity.message.MessageIndexFragment;
import com.garlatro.mmdealer.activity.mine.MineMainFragment;
import com.garlatro.mmdealer.activity.publish.SelectDeviceActivity;
import com.garlatro.mmdealer.activity.shop.ShopMainFragment;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ContactNumberResponse;
import com.garlatro.mmdealer.model.response.InviteEntity;
import com.garlatro.mmdealer.model.response.LastLoginResponse;
import com.garlatro.mmdealer.model.response.PublishPermissionResponse;
import com.garlatro.mmdealer.view.ButtomItemMenu;

import api.ApiClient;
import app.manager.MessageNumberManager;
import app.util.AdvInfoUtil;
import app.util.LoginUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主界面：底部页签（首页、车源、消息、店铺、我的）
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab indexes also serve as positions in MENU_IDS and fragments, so this order must match
     * MENU_IDS.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CAR = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_SHOP = 3;
    public static final int TAB_MINE = 4;

    /**
     * Order matches the TAB_ constants; onClick maps a clicked view to a tab by its position here.
     */
    private static final int[] MENU_IDS = {R.id.menu_home, R.id.menu_car, R.id.menu_message, R.id.menu_shop, R.id.menu_mine};

    /**
     * Cache of tab fragments. Entries fill lazily and may be recovered from the fragment manager
     * by tag after the activity is recreated.
     */
    private final Fragment[] fragments = new Fragment[MENU_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab call is never skipped as a repeat.
     */
    private int currentTab = -1;
    private MainViewModel mainViewModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        for (int id : MENU_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Opens home before the intent is handled, so a key_flag in the launch intent can then
        // switch to another tab.
        selectTab(TAB_HOME);
        handleIntent(getIntent());

        // One JSON request body built from ArgumentMap is reused for all three requests below.
        String json = JSON.toJSONString(ArgumentMap.createMap());
        // The remote-login check runs only for a logged-in user; the ad and contact requests run
        // either way.
        if (LoginUtils.isLoggedIn()) {
            //其他设备登录过
            mainViewModel.fetchLastLogin(json).observe(this, new Observer<LastLoginResponse>() {
                @Override
                public void onChanged(@Nullable LastLoginResponse lastLogin) {
                    if (lastLogin != null) {
                        mainViewModel.showReLoginDialog(lastLogin, MainActivity.this);
                    }
                }
            });
        }
        //首页弹窗广告
        mainViewModel.fetchAdvInfo(json).observe(this, new Observer<AdvInfoModel>() {
            @Override
            public void onChanged(@Nullable AdvInfoModel advInfo) {
                if (advInfo != null) {
                    AdDialogFragment.newInstance(advInfo).show(getSupportFragmentManager(), "AdDialogFragment");
                }
            }
        });
        //班长车队号码存入通讯录
        mainViewModel.fetchContactNumber(json).observe(this, new Observer<ContactNumberResponse>() {
            @Override
            public void onChanged(@Nullable ContactNumberResponse response) {
                if (response != null) {
                    mainViewModel.saveContactNumber(MainActivity.this, response);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads, since onNewIntent does not replace
        // the stored intent by itself.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 启动页带来的广告或链接，以及指定的页签（30 我的，50 首页）
     */
    private void handleIntent(Intent intent) {
        AdvInfoModel advInfo = intent.getParcelableExtra(AdvInfoUtil.TAG);
        if (advInfo != null) {
            AdvInfoUtil.handleAdvInfo(this, advInfo);
        }
        // Any other key_flag, including the default 0, leaves the current tab as it is.
        int flag = intent.getIntExtra("key_flag", 0);
        if (flag == 30) {
            selectTab(TAB_MINE);
        } else if (flag == 50) {
            selectTab(TAB_HOME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新首页未读消息数
        EventBus.getDefault().post(new EventBusModel(HomePageFragment.class, 300, MessageNumberManager.getInstance().getTotalCount()));
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not in MENU_IDS selects nothing.
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (MENU_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * 页签对应的页面
     */
    private Fragment createTab(int index) {
        // Every TAB_ index gets a new instance. Any other index returns null, and selectTab then
        // returns without changing anything.
        switch (index) {
            case TAB_HOME:
                return HomePageFragment.newInstance();
            case TAB_CAR:
                return new CarMainFragment();
            case TAB_MESSAGE:
                return new MessageIndexFragment();
            case TAB_SHOP:
                return new ShopMainFragment();
            case TAB_MINE:
                return new MineMainFragment();
            default:
                return null;
        }
    }

    /**
     * Expects a TAB_ value, because index is used directly as a position in fragments.
     */
    public void selectTab(int index) {
        // Reselecting the current tab does nothing: no transaction runs and no menu is updated.
        if (index == currentTab) {
            return;
        }
        if (fragments[index] == null) {
            // Looks up the same main_tab_ tag that is used when adding, so fragments restored
            // after recreation are reused instead of added again.
            fragments[index] = getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] == null) {
                return;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other known fragment, including ones recovered by tag, so only the chosen
        // tab stays visible.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Shows a fragment that is already added instead of adding it twice; a new fragment is
        // added under its tag so later lookups find it.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index], "main_tab_" + index);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of the change being lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // The selected tab's menu gets setDotShow(true) and every other menu gets hideDot, so the
        // dot follows the current tab.
        for (int i = 0; i < MENU_IDS.length; i++) {
            ButtomItemMenu menu = findViewById(MENU_IDS[i]);
            if (i == index) {
                menu.setDotShow(true);
            } else {
                menu.hideDot();
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusModel event) {
        // Events carry a target class, and anything not aimed at MainActivity is ignored.
        if (event.getTarget() != MainActivity.class) {
            return;
        }
        switch (event.getAction()) {
            case 61://已在运行时从启动页带来的广告或链接
                // Guards the cast, so data of any other type is ignored.
                if (event.getData() instanceof AdvInfoModel) {
                    AdvInfoUtil.handleAdvInfo(this, (AdvInfoModel) event.getData());
                }
                break;
            case 110://首次登录
                // Requests an invite on each such event and opens the invite activity page only
                // when one comes back.
                mainViewModel.fetchInvite(JSON.toJSONString(ArgumentMap.createMap())).observe(this, new Observer<InviteEntity>() {
                    @Override
                    public void onChanged(@Nullable InviteEntity invite) {
                        if (invite != null) {
                            AdvWebViewActivity.start(MainActivity.this, null, ServerConfig.inviteActivityUrl);
                        }
                    }
                });
                break;
            case 329://检查发布权限后发布出售
                checkPublishPermission();
                break;
            case 419://查看我发布的
                selectTab(TAB_SHOP);
                break;
            case 497://消息
                selectTab(TAB_MESSAGE);
                break;
            case 752://登录失效
                // Clears the stored login data before asking for a new login.
                LoginUtils.exitAndClearData(this);
                LoginUtils.requireLogin(this);
                break;
            case 99999://网络错误
                // Casts data to String; a blank message shows no toast.
                String message = (String) event.getData();
                if (!StringUtils.isBlank(message)) {
                    ToastUtils.showToastReuse(message);
                }
                break;
        }
    }

    private void checkPublishPermission() {
        // Stops here when requireLogin returns false, so no request is sent.
        if (!LoginUtils.requireLogin(this)) {
            return;
        }
        ApiClient.getService().checkPublishPermission(JSON.toJSONString(ArgumentMap.createMap()))
                .enqueue(new Callback<BaseResponse<PublishPermissionResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PublishPermissionResponse>> call, Response<BaseResponse<PublishPermissionResponse>> response) {
                        // Only status 200 in the body opens device selection. Any other status
                        // shows the server's info text, and an empty body does nothing.
                        if (response.body() != null && response.body().getStatus() == 200) {
                            SelectDeviceActivity.start(MainActivity.this, 0);
                        } else if (response.body() != null) {
                            ToastUtils.showToast(response.body().getInfo());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PublishPermissionResponse>> call, Throwable t) {
                        // Network failures show the generic data error text.
                        ToastUtils.showToast(getString(R.string.data_error));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering events to this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

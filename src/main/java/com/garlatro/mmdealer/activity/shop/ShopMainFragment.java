/*
 * Hosts the shop screen: a header view filled from a shop-details request, three radio tabs, and a
 * frame (fl_content) whose child list fragments are created on demand and switched by hiding them
 * all and then showing one. On resume, when the fragment is visible, a login check runs first, and
 * its reply starts the shop-details load; when offline, that load shows a cached copy instead. The
 * device tab has a popup of four sale states, and the chosen state is kept in currentStatus.
 * EventBus events reload child lists, feed per-state counts into sellCounts for the device tab
 * label, and update the follow counts on the other two tabs. The fragment is registered with
 * EventBus from onCreate to onDestroy, while the child-fragment fields are cleared in
 * onDestroyView.
 */
package com.garlatro.mmdealer.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.shop.batch.ShopBatchActivity;
import com.garlatro.mmdealer.activity.shop.device_list.ShopSellListFragment;
import com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoSettingActivity;
import com.garlatro.mmdealer.activity.shop.shop_list.ShopListFragment;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.share.ShareDialog;
import app.util.ShareUtils;
import com.garlatro.mmdealer.view.itemview.ShopItemView;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import app.manager.DistributionManager;
import api.ApiClient;
import api.ApiResult;
import android.arch.lifecycle.Observer;
import app.util.AnalyticsUtil;
import app.util.SPUtils;
import app.util.SmsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopMainFragment extends BaseFragment {

    /**
     * Passed as the request code when shop settings are opened for a result.
     */
    public static final int BATCH_REFRESH_TYPE = 10;

    /**
     * Ids of the status popup entries and the values currentStatus takes; they also key sellCounts
     * and choose the list in showCurrentStatusFragment.
     */
    public static final int MENU_STATUS_IN_SALE = 101;
    public static final int MENU_STATUS_DISTRIBUTION = 102;
    public static final int MENU_STATUS_OFF_SALE = 103;
    public static final int MENU_STATUS_SOLD = 104;

    /**
     * Reuse the popup model's ids, so the switch in setupMoreMenu compares against the same
     * constants that were passed to createShopMenu.
     */
    public static final int MENU_BATCH_REFRESH = PopupMenuModel.MENU_REFRESH;
    public static final int MENU_BATCH_DELETE = PopupMenuModel.MENU_DELETE;
    public static final int MENU_PREVIEW = PopupMenuModel.MENU_PREVIEW;
    public static final int MENU_SHARE = PopupMenuModel.MENU_SHARE;

    /**
     * Event actions whose data is a "uid,count" string; the count is applied only when the uid
     * equals userId.
     */
    public static final int EVENT_ATTENTION_NUM = 205;
    public static final int EVENT_FANS_NUM = 206;

    @BindView(R.id.shopItemView)
    ShopItemView shopItemView;
    @BindView(R.id.rb_device)
    RadioButton rb_device;
    @BindView(R.id.rb_care)
    RadioButton rb_care;
    @BindView(R.id.rb_fans)
    RadioButton rb_fans;

    private ShopSellListFragment inSaleFragment;
    private ShopSellListFragment noSaleFragment;
    private ShopSellListFragment hasSaledFragment;
    private ShopSellListFragment distributionFragment;
    private ShopListFragment careFragment;
    private ShopListFragment fansFragment;

    private PopupMenuManager moreMenu;
    private PopupMenuManager statusMenu;

    private SPUtils cacheManager;
    private ShopDetailsResponse shopDetails;

    /**
     * Latest count per sale state, keyed by the MENU_STATUS_* ids and filled by events 201 to 204;
     * a state with no entry gets a label without a number.
     */
    private ArrayMap<Integer, Integer> sellCounts;
    /**
     * Starts at in-sale to match the status popup's highlight at position 0 and the list that
     * resetChildFragments shows.
     */
    private int currentStatus = MENU_STATUS_IN_SALE;
    /**
     * Set in initData from the app's login info and not changed afterwards; used as shop_id in the
     * details request, passed to every child list, and compared against the uid in follow events.
     */
    private String userId ;

    private static final String TAG = "ShopMainFragment";
    /**
     * Set by a checked change so that the next radio click is swallowed; see onClick_radioButton.
     */
    private boolean ignoreNextClick;

    @Override
    protected int getContentView() {
        return R.layout.fragment_shop_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // destroyed; the handler's null checks on child fields cover that window.
        EventBus.getDefault().register(this);

        cacheManager = SPUtils.getInstance();
    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds all view-bound state each time a view is created, because onDestroyView drops
        // the child-fragment references.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: "+getHidden());
        // Skips the login check and header reload while getHidden() reports true.
        if (!getHidden()){
            refreshLoginInfo();
        }
    }

    private void initData() {
        // userId must be set before resetChildFragments runs, since each child list is created
        // with it.
        userId = MainApp.getInstance().getLoginInfo().getUid();
        sellCounts = new ArrayMap<>();
        resetChildFragments();
        setupMoreMenu();
        setupStatusMenu();
    }

    private void resetChildFragments() {
        // Fragments still held by the child manager, such as those left from a previous view whose
        // fields onDestroyView cleared, are all removed before the in-sale list is added anew; the
        // null check covers a getFragments() that returns null.
        List<Fragment> allFragments = getChildFragmentManager().getFragments();
        if (allFragments != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment f : allFragments) {
                transaction.remove(f);//移除
            }
            transaction.commit();
        }
        //显示 “在售设备”
        showInSaleFragment();
    }

    private void setupMoreMenu() {
        ArrayList<PopupMenuModel> moreDataSet = new ArrayList<>();
        moreDataSet.add(PopupMenuModel.createShopMenu(MENU_BATCH_REFRESH));
        moreDataSet.add(PopupMenuModel.createShopMenu(MENU_BATCH_DELETE));
        moreDataSet.add(PopupMenuModel.createShopMenu(MENU_PREVIEW));
        moreDataSet.add(PopupMenuModel.createShopMenu(MENU_SHARE));
        moreMenu = new PopupMenuManager(mContext, moreDataSet);
        // Position -1 highlights no entry; unlike the status menu, clicks here never move the
        // highlight.
        moreMenu.setHighlightedPosition(-1);
        moreMenu.setListener(new PopupMenuManager.PopupMenuItemListener() {
            @Override
            public void onItemClick(int menuId, String menuTitle, int position, Object data) {
                switch (menuId) {
                    case MENU_BATCH_REFRESH:
                        //批量刷新
                        AnalyticsUtil.onEvent(mContext,"shop_all_refresh");
                        // Each choice is logged as an analytics event first; the batch screen is
                        // opened with 10 for refresh here and with 20 for delete below.
                        ShopBatchActivity.start(mContext, 10);
                        break;
                    case MENU_BATCH_DELETE:
                        //批量删除
                        AnalyticsUtil.onEvent(mContext,"shop_all_delete");
                        ShopBatchActivity.start(mContext, 20);
                        break;
                    case MENU_PREVIEW:
                        //预览
                        AnalyticsUtil.onEvent(mContext,"shop_preview");
                        // Preview and share do nothing until a network load has set shopDetails.
                        openPreview();
                        break;
                    case MENU_SHARE:
                        //分享
                        AnalyticsUtil.onEvent(mContext,"shop_share");
                        shareShop();
                        break;
                }
            }
        });
    }

    private void setupStatusMenu() {
        ArrayList<PopupMenuModel> statusDataSet = new ArrayList<>();
        statusDataSet.add(new PopupMenuModel(MENU_STATUS_IN_SALE, "在售设备", R.mipmap.ic_shop_menu_insale));
        statusDataSet.add(new PopupMenuModel(MENU_STATUS_DISTRIBUTION, "分销设备", R.mipmap.ic_shop_menu_distribution));
        statusDataSet.add(new PopupMenuModel(MENU_STATUS_OFF_SALE, "下架设备", R.mipmap.ic_shop_menu_nosale));
        statusDataSet.add(new PopupMenuModel(MENU_STATUS_SOLD, "已售设备", R.mipmap.ic_shop_menu_hassaled));
        statusMenu = new PopupMenuManager(mContext, statusDataSet);
        // Entries were added as in-sale, distribution, off-sale, sold, so index 0 matches the
        // initial currentStatus.
        statusMenu.setHighlightedPosition(0);
        statusMenu.setListener(new PopupMenuManager.PopupMenuItemListener() {
            @Override
            public void onItemClick(int menuId, String menuTitle, int position, Object data) {
                // The highlight moves even when the chosen state is already current; only a change
                // of state relabels the device tab and swaps the visible list. Example: choosing
                // off-sale while in-sale sets currentStatus to 103, rebuilds the label from
                // sellCounts, and shows the off-sale list, creating it if needed.
                statusMenu.setHighlightedPosition(position);
                switch (menuId) {
                    case MENU_STATUS_IN_SALE:
                        if (currentStatus != MENU_STATUS_IN_SALE) {
                            currentStatus = MENU_STATUS_IN_SALE;
                            updateStatusText();
                            showInSaleFragment();
                        }
                        break;
                    case MENU_STATUS_DISTRIBUTION:
                        if (currentStatus != MENU_STATUS_DISTRIBUTION) {
                            currentStatus = MENU_STATUS_DISTRIBUTION;
                            updateStatusText();
                            showDistributionFragment();
                        }
                        break;
                    case MENU_STATUS_OFF_SALE:
                        if (currentStatus != MENU_STATUS_OFF_SALE) {
                            currentStatus = MENU_STATUS_OFF_SALE;
                            updateStatusText();
                            showNoSaleFragment();
                        }
                        break;
                    case MENU_STATUS_SOLD:
                        if (currentStatus != MENU_STATUS_SOLD) {
                            currentStatus = MENU_STATUS_SOLD;
                            updateStatusText();
                            showHasSaledFragment();
                        }
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.tv_setting,
            R.id.iv_user_operate
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                openShopSettings();
                break;
            case R.id.iv_user_operate:
                // Opens the more menu anchored to the tapped icon.
                moreMenu.show(v, null);
                break;
        }
    }


    /**
     * A tap that checks a radio button toggles it, which fires onCheckedChange, before the click
     * listener runs. The flag set there therefore turns this click into a no-op: the first tap on
     * the device tab only switches to it, and a later tap on the already checked device tab opens
     * the status menu. Taps on the care and fans tabs only clear the flag.
     */
    @OnClick({
            R.id.rb_device,
            R.id.rb_care,
            R.id.rb_fans
    })
    public void onClick_radioButton(View v) {
        // 选中变化后紧跟的那次点击不弹出菜单
        if (ignoreNextClick) {
            ignoreNextClick = false;
            return;
        }

        switch (v.getId()) {
            case R.id.rb_device:
                showStatusMenu(v);
                break;
        }
    }

    /**
     * Fires both for the newly checked button and for the one being unchecked; only the checked
     * one switches the visible list, and the device tab brings back the list for whatever sale
     * state currentStatus holds.
     */
    @OnCheckedChanged({
            R.id.rb_device,
            R.id.rb_care,
            R.id.rb_fans
    })
    public void onCheckedChange(CompoundButton btn, boolean checked) {
        if (checked) {
            ignoreNextClick = true;
            switch (btn.getId()) {
                case R.id.rb_device:
                    //在售/下架/已售/分销
                    showCurrentStatusFragment();
                    break;
                case R.id.rb_care:
                    //我关注的
                    showCareFragment();
                    break;
                case R.id.rb_fans:
                    //关注我的
                    showFansFragment();
                    break;
            }
        }
    }

    private void refreshLoginInfo(){
        // The uid and token are read from SPUtils storage, not from MainApp's login info, and the
        // LiveData reply is observed with this fragment's lifecycle.
        String uid = SPUtils.getInstance().getString("uid");
        String token = SPUtils.getInstance().getString("token");
        ArrayMap<String, Object> map = ArgumentMap.getInstance().getBaseParams();
        map.put("uid", uid);
        map.put("token", token);
        ApiClient.getService().checkLogin(JSON.toJSONString(map)).observe(this, new Observer<ApiResult<BaseResponse<LoginInfo>>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse<LoginInfo>> response) {
                // A reply with a body always goes on to loadShopDetails, even when the status is
                // not 200; login info is replaced only on status 200 with data present. A reply
                // without a body loads nothing, so the header keeps its previous content.
                if (response.data != null){
                    BaseResponse<LoginInfo> body = response.data;
                    if (body.getStatus()==200){
                        if (body.getData()!=null) {
                            MainApp.getInstance().setLoginInfo(body.getData());
                        }
                    }
                    loadShopDetails();
                }

            }
        });

    }

    private void loadShopDetails() {
        // Offline, the header cached by the last successful load is shown, and showShopDetails
        // ignores a null cache. The shopDetails field is not assigned here, so preview, share and
        // settings keep using the last network result.
        if (!SmsUtil.isNetworkAvailable()){
            ShopDetailsResponse cache = cacheManager.getObject("CACHE_SHOP_HEAD", ShopDetailsResponse.class);
            showShopDetails(cache);
        }else {

            ArrayMap<String, String> map = ArgumentMap.createMap();
            // The requested shop is the logged-in user's own, so isMine in showShopDetails
            // compares against the same id.
            map.put("shop_id", userId);
            String argument = JSON.toJSONString(map);

            ApiClient.getService().getShopInfo(argument)
                    .enqueue(new Callback<BaseResponse<ShopDetailsResponse>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<ShopDetailsResponse>> call, Response<BaseResponse<ShopDetailsResponse>> response) {
                            try {
                                // On a successful reply the header is drawn first and then cached
                                // under the key the offline branch reads. Exceptions from the body
                                // or the views are swallowed and network failures are ignored,
                                // which leaves the header unchanged.
                                if (SmsUtil.isResponseOk(response)) {
                                    shopDetails = response.body().getData();
                                    showShopDetails(shopDetails);
                                    cacheManager.putObject("CACHE_SHOP_HEAD", shopDetails);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<ShopDetailsResponse>> call, Throwable t) {
                        }
                    });
        }
    }

    private void showShopDetails(ShopDetailsResponse shopDetails) {
        if (shopDetails != null) {
            // Compared as text: a shop_id of 42 matches a userId of "42".
            boolean isMine = String.valueOf(shopDetails.getShop_id()).equals(userId);
            shopItemView.bindShop(shopDetails, isMine);
            // The listeners are set again on every load; the care element's callback does nothing.
            shopItemView.setOnElementClick(new ShopItemView.ElementClickListener() {
                @Override
                public void onAvatarClick() {
                   openShopSettings();
                }

                @Override
                public void onLevelClick() {
                    openUserLevel();
                }

                @Override
                public void onCareClick() {

                }
            });
            // Counts from the details set the tab labels, for example attention_num 3 gives "我关注的
            // 3"; later EVENT_ATTENTION_NUM and EVENT_FANS_NUM events overwrite them.
            setAttentionText(shopDetails.getAttention_num()+"");
            setFansText(shopDetails.getFans_num()+"");
        }
    }
    //------- public
    public void refresh(){
        // Reruns the login check, whose reply in turn reloads the shop header.
        refreshLoginInfo();
    }
    private void openPreview() {
        if (shopDetails != null) {
            ShopPreviewActivity.start(mContext, shopDetails.getShop_id());
        }
    }

    private void shareShop() {
        Log.i(TAG, "operate_share: ");
        if (shopDetails != null) {
            ShareDialog shareDialog = new ShareDialog(mContext);
            String shareTitle = ShareUtils.buildShopTitle(shopDetails);
            String shareSummary = ShareUtils.buildShopContent(shopDetails);
            // The link is the shop share base plus shop_id, passed through appendUid. A null icon
            // uses the default portrait as the thumbnail; otherwise the icon path is joined to the
            // media base and used as the image URL.
            String targetUrl = ShareUtils.appendUid(ServerConfig.shareShopUrl + shopDetails.getShop_id());
            shareDialog.setShareTitle(shareTitle)
                    .setShareSummary(shareSummary)
                    .setShareTargetUrl(targetUrl);
            if (shopDetails.getIcon() == null) {
                shareDialog.setShareThumbnail(ShareDialog.getDefaultPortrait(mContext));
                shareDialog.show();
            } else {
                String imageUrl = ServerConfig.ossMediaBaseUrl + shopDetails.getIcon();
                shareDialog.setShareImageUrl(imageUrl);
                shareDialog.show();
            }
        }
    }

    private void openShopSettings() {
        // shopDetails may still be null if no network load has succeeded; the result comes back
        // under request code BATCH_REFRESH_TYPE.
        ShopInfoSettingActivity.startForResult(this, shopDetails, BATCH_REFRESH_TYPE);

    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Only events whose
     * target is Object.class, meaning any receiver, or this class are handled.
     */
    @Subscribe
    public void onEventMainThread(EventBusModel model) {
        Log.i(TAG, "onEventMainThread: model= "+model);
        if (Object.class.equals(model.getTarget()) || this.getClass().equals(model.getTarget())) {
            switch (model.getAction()) {
                // Actions 101 to 104 ask an existing child list to reload; a list that was never
                // shown has no field and is skipped.
                case 101:
                    if (inSaleFragment != null) {
                        inSaleFragment.refresh();
                    }
                    break;
                case 102:
                    if (hasSaledFragment != null) {
                        hasSaledFragment.refresh();
                    }
                    break;
                case 103:
                    if (noSaleFragment != null) {
                        noSaleFragment.refresh();
                    }
                    break;
                case 104:
                    if (distributionFragment != null) {
                        distributionFragment.refresh();
                    }
                    break;
                case 201:{
                    // Actions 201 to 204 store a count for one sale state and relabel the device
                    // tab. Data that is null or not an Integer throws inside the try, so 0 is
                    // stored. Example: action 202 with data 5 while currentStatus is sold sets the
                    // tab to "已售设备 5".
                    int count = 0;
                    try {
                        count = (Integer) model.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sellCounts.put(MENU_STATUS_IN_SALE, count);
                    updateStatusText();
                }
                break;
                case 202:{
                    int count = 0;
                    try {
                        count = (Integer) model.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sellCounts.put(MENU_STATUS_SOLD, count);
                    updateStatusText();
                }
                break;
                case 203:{
                    int count = 0;
                    try {
                        count = (Integer) model.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sellCounts.put(MENU_STATUS_OFF_SALE, count);
                    updateStatusText();
                }
                break;
                case 204:{
                    int count = 0;
                    try {
                        count = (Integer) model.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sellCounts.put(MENU_STATUS_DISTRIBUTION, count);
                    updateStatusText();
                }
                break;
                case EVENT_ATTENTION_NUM:{
                    // The data must be "uid,count". Example: "42,7" with userId "42" sets the care
                    // tab to "我关注的 7". With no comma, split[1] throws after bean is already set,
                    // so the tab shows 0; null data leaves bean null and nothing changes.
                    String bean = null;
                    String attentionNum = null;
                    try {
                        bean = (String) model.getData();
                        String[] split = bean.split(",");
                        bean = split[0];
                        attentionNum = split[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userId.equals(bean)){
                        setAttentionText(attentionNum==null?"0":attentionNum);
                    }

                }
                break;
                case EVENT_FANS_NUM:{
                    // Same "uid,count" parsing as the case above, applied to the fans tab label.
                    String bean = null;
                    String fansNum = null;
                    try {
                        bean = (String) model.getData();
                        String[] split = bean.split(",");
                        bean = split[0];
                        fansNum = split[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userId.equals(bean)){
                        setFansText(fansNum==null?"0":fansNum);
                    }
                }
                break;

            }
        }
    }

    private void updateStatusText() {
        // Builds the device tab label from currentStatus and appends the count when sellCounts has
        // one; for example, off-sale with no entry yet shows just "下架设备". A status outside the
        // four cases leaves the label empty.
        String text = "";
        switch (currentStatus) {
            case MENU_STATUS_IN_SALE: {
                text = "在售设备";
                if (sellCounts.containsKey(MENU_STATUS_IN_SALE)){
                    text = "在售设备 "+String.valueOf(sellCounts.get(MENU_STATUS_IN_SALE));
                }
            }
            break;
            case MENU_STATUS_OFF_SALE:{
                text = "下架设备";
                if (sellCounts.containsKey(MENU_STATUS_OFF_SALE)){
                    text = "下架设备 "+String.valueOf(sellCounts.get(MENU_STATUS_OFF_SALE));
                }
            }
            break;
            case MENU_STATUS_DISTRIBUTION:{
                text = "分销设备";
                if (sellCounts.containsKey(MENU_STATUS_DISTRIBUTION)){
                    text = "分销设备 "+String.valueOf(sellCounts.get(MENU_STATUS_DISTRIBUTION));
                }
            }
            break;
            case MENU_STATUS_SOLD:{
                text = "已售设备";
                if (sellCounts.containsKey(MENU_STATUS_SOLD)){
                    text = "已售设备 "+String.valueOf(sellCounts.get(MENU_STATUS_SOLD));
                }
            }
            break;
        }
        rb_device.setText(text);
    }

    private void showStatusMenu(View v) {
        statusMenu.show(v, null);
    }

    private void openUserLevel() {
        Log.i(TAG, "userLevel_control: ");
        DistributionManager.getInstance(getActivity()).openLevel(0);
    }


    private void hideAllFragments() {
        // Hides every existing child list in one transaction; each show method calls this before
        // showing its own list, so only the requested list is left visible once the commits run.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (inSaleFragment != null)
            transaction.hide(inSaleFragment);
        if (hasSaledFragment != null)
            transaction.hide(hasSaledFragment);
        if (noSaleFragment != null)
            transaction.hide(noSaleFragment);
        if (distributionFragment != null)
            transaction.hide(distributionFragment);
        if (careFragment != null)
            transaction.hide(careFragment);
        if (fansFragment != null)
            transaction.hide(fansFragment);
        transaction.commit();
    }

    private void showInSaleFragment() {
        Log.i(TAG, "showFragment_inSale: ");
        // Created once per view and added under the tag "inSale". The add, the hide-all and the
        // show are three separate commits that FragmentManager runs in order, so a new list is
        // added, hidden with the rest, and then shown. This list uses argument 1, the off-sale
        // list 2 and the sold list 3.
        if (inSaleFragment == null) {
            inSaleFragment = ShopSellListFragment
                    .newInstance(userId, 1)
                    .setShowOperate(1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, inSaleFragment, "inSale")
                    .commit();
        }
        hideAllFragments();
        getChildFragmentManager().beginTransaction()
                .show(inSaleFragment)
                .commit();
    }

    private void showHasSaledFragment() {
        Log.i(TAG, "showFragment_hasSaled: ");
        if (hasSaledFragment == null) {
            hasSaledFragment = ShopSellListFragment
                    .newInstance(userId, 3)
                    .setShowOperate(1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, hasSaledFragment, "hasSaled")
                    .commit();
        }
        hideAllFragments();
        getChildFragmentManager().beginTransaction()
                .show(hasSaledFragment)
                .commit();
    }

    private void showNoSaleFragment() {
        Log.i(TAG, "showFragment_noSale: ");
        if (noSaleFragment == null) {
            noSaleFragment = ShopSellListFragment
                    .newInstance(userId, 2)
                    .setShowOperate(1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, noSaleFragment,"noSale")
                    .commit();
        }
        hideAllFragments();
        getChildFragmentManager().beginTransaction()
                .show(noSaleFragment)
                .commit();
    }

    private void showDistributionFragment() {
        Log.i(TAG, "showFragment_distribution: ");
        if (distributionFragment == null) {
            // Uses the same argument 1 as the in-sale list but adds setDistribution(1), and it has
            // its own field and tag.
            distributionFragment = ShopSellListFragment
                    .newInstance(userId, 1)
                    .setShowOperate(1)
                    .setDistribution(1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, distributionFragment,"distribution")
                    .commit();
        }
        hideAllFragments();
        getChildFragmentManager().beginTransaction()
                .show(distributionFragment)
                .commit();
    }

    private void showCareFragment() {
        if (careFragment == null) {
            // The care tab's list comes from newFollowingInstance for userId; the fans tab below
            // uses newFollowerInstance.
            careFragment = ShopListFragment.newFollowingInstance(userId);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, careFragment,"care")
                    .commit();
        }
        hideAllFragments();
        getChildFragmentManager().beginTransaction()
                .show(careFragment)
                .commit();
    }

    //关注我的
    private void showFansFragment() {
        if (fansFragment == null) {
            fansFragment = ShopListFragment.newFollowerInstance(userId);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fansFragment,"fans")
                    .commit();
        }
        hideAllFragments();
        getChildFragmentManager().beginTransaction()
                .show(fansFragment)
                .commit();
    }


    private void showCurrentStatusFragment() {
        // Brings back the list for the remembered sale state when the device tab is checked again;
        // the tab label is left untouched.
        switch (currentStatus) {
            case MENU_STATUS_IN_SALE:
                showInSaleFragment();
                break;
            case MENU_STATUS_DISTRIBUTION:
                showDistributionFragment();
                break;
            case MENU_STATUS_OFF_SALE:
                showNoSaleFragment();
                break;
            case MENU_STATUS_SOLD:
                showHasSaledFragment();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Child fragments stay in the child manager after the view is gone, so the references are
        // dropped here, and resetChildFragments removes those instances when a new view is
        // created.
        inSaleFragment = noSaleFragment = hasSaledFragment = distributionFragment = null;
        careFragment = fansFragment = null;
    }

    //显示关注数量
    private void setAttentionText(String text){
        // Fixed prefix plus the given count text; for example, "5" gives "我关注的 5".
        String content = "我关注的 "+text;
        rb_care.setText(content);
    }
    //显示粉丝数量
    private void setFansText(String text){
        String content = "关注我的 "+text;
        rb_fans.setText(content);
    }
}

/*
 * Shows a paged list of a shop's sale items for one sell type, loaded from the server with filter
 * conditions and shown through DeviceSellAdapter inside a pull-to-refresh RecyclerView.
 * onViewCreated reads the arguments, builds the listeners and wires the filter layout. It then
 * either fills the list from a local cache when there is no network or requests the first page.
 * Refreshes, load-more and filter changes all go through loadData and refreshView, which share
 * sellItems, page and filterRequest. Row buttons and the "more" menu pass a row position to
 * confirm dialogs and single-item server calls, whose success handlers edit sellItems in place,
 * notify the adapter and broadcast count changes over EventBus.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.activity.share.ImageShareActivity;
import com.garlatro.mmdealer.activity.shop.ShopMainFragment;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.activity.shop.distribution.CheckDownstreamActivity;
import com.garlatro.mmdealer.activity.shop.distribution.CheckUpstreamActivity;
import com.garlatro.mmdealer.activity.device.fragment.ChangePriceDialogFragment;
import com.garlatro.mmdealer.activity.device.fragment.MoreDialogFragment;
import com.garlatro.mmdealer.activity.device.adapter.DeviceSellAdapter;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.ShareInfo;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopManageResponse;
import com.garlatro.mmdealer.share.ShareDialog;
import app.util.ShareUtils;
import com.garlatro.mmdealer.view.filterview.FilterIntegratedLayout;
import com.garlatro.mmdealer.view.filterview.FilterRequestCallback;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.manager.ShareTaskManager;
import api.ApiClient;
import api.ApiResult;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import app.util.SPUtils;
import app.util.DialogHelper;
import app.util.SmsUtil;
import app.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ViewIds(R.layout.shop_device_list_sell)
public class ShopSellListFragment extends BaseFragment {

    private static final String TAG = "ShopSellListFragment";

    /**
     * Puts shopId and sell_type into the arguments. readArguments falls back to the logged-in
     * user's uid when shopId is null, and to sell type 1 when sell_type is absent.
     */
    public static ShopSellListFragment newInstance(String shopId, int sellType) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId); //商铺id
        args.putInt("sell_type", sellType);
        ShopSellListFragment fragment = new ShopSellListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When arguments already exist, as they do after newInstance, this puts distribution into them
     * so readArguments picks it up in onViewCreated. It must therefore be called before the view
     * is created, and it returns this so it can be chained after newInstance.
     */
    public ShopSellListFragment setDistribution(int distribution) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("distribution", distribution);
        return this;
    }

    /**
     * Same pattern as setDistribution, for showOperate. Only the value 1 later switches the
     * adapter's operate buttons on.
     */
    public ShopSellListFragment setShowOperate(int showOperate) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("showOperate", showOperate);
        return this;
    }

    @BindView(R.id.filterIntegratedLayout)
    FilterIntegratedLayout filterIntegratedLayout;
    /**
     * refresh() checks this view for null before use, and so do the list request callbacks.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as the request type. It also picks the cache key in initRecyclerView and the event
     * action in notifyAllNumberChanged.
     */
    private int sellType;
    private int distribution;
    /**
     * Replaced wholesale by filterListener. fillRequestParams rewrites its uid, token, shop, type,
     * page and distribution fields before every list request, so a new filter object only has to
     * carry its own conditions.
     */
    private FilterRequest filterRequest;
    private OnRefreshLoadmoreListener refreshListener;
    private OperateListener operateListener;
    private FilterRequestCallback filterListener; //筛选条件
    private PopupMenuManager.PopupMenuItemListener menuListener;

    //RecyclerView
    private ArrayList<SellItemModel> sellItems;
    /**
     * Built over the same sellItems instance, so every change to sellItems must be followed by the
     * matching adapter notify call.
     */
    private DeviceSellAdapter adapter;
    private String shopId;
    /**
     * Reset to 1 by onRefresh and otherwise copied from each response in refreshView. loadData
     * sends it as p but never changes it itself.
     */
    private int page; //页码
    /**
     * True while a load-more request is in flight. Only the callbacks of a non-refresh load clear
     * it, which lets onLoadmore start the next one.
     */
    private boolean loadingMore;
    private int showOperate; //显示操作0隐藏，1显示

    @Override
    protected int getContentView() {
        return R.layout.shop_device_list_sell;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup runs here rather than in onCreate because it touches the views bound from the
        // layout.
        initAll();
    }

    private void initAll() {
        // readArguments must run first because initRecyclerView reads showOperate and sellType.
        // initListeners must come before the filter, list and dialog setup, which hand out the
        // listener objects it creates.
        readArguments();
        initListeners();
        initFilterLayout();
        initRecyclerView();
        initMoreDialog();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With arguments present but keys missing, the defaults are sell type 1, distribution
            // 0 and operate buttons hidden.
            sellType = bundle.getInt("sell_type", 1);
            shopId = bundle.getString("shopId", null); //商铺id
            if (shopId == null) {
                shopId = MainApp.getInstance().getLoginInfo().getUid();
            }
            distribution = bundle.getInt("distribution", 0);
            showOperate = bundle.getInt("showOperate", 0); //是否显示操作 0隐藏，1显示
        }
    }

    private void initListeners() {
        refreshListener = new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The flag stops a second page request while one is pending. finishLoadmore is
                // called at once so the indicator stops even when no request was started, and
                // loadData's callback calls it again.
                if (!loadingMore) {
                    loadingMore = true;
                    loadData(false);
                }
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes the request fetch the first page. Passing true makes refreshView
                // clear the list before adding the results. loadData makes the RecyclerView
                // visible again as its first step.
                page = 1;
                recyclerView.setVisibility(View.GONE);
                loadData(true);
                if (refreshlayout != null) {
                    refreshlayout.finishRefresh();
                }
            }
        };
        operateListener = new OperateListener() { //点击列表小按钮
            @Override
            public void onOperate(int operateId, String menuText, final int position) {
                // operateId comes from the row button the adapter reports, and position is that
                // row's index in sellItems. Ids not listed here do nothing.
                switch (operateId) {
                    case 62: {
                        showChangePriceDialog(position); //调价
                        break;
                    }
                    case 68: {
                        confirmRelist(position);
                        break;
                    }
                    case 69: {
                        confirmOnShelf(position);
                        break;
                    }
                    case 66: {
                        confirmDelete(position);
                        break;
                    }
                    case 61: {
                        // Only the menu text "刷新" reaches refreshItem. "已刷新" shows a toast saying
                        // a refresh is allowed once per 24 hours, and any other text is ignored.
                        if (menuText.equals("已刷新")) {
                            ToastUtils.show("24小时内只能刷新一次");
                            return;
                        } else if (!menuText.equals("刷新")) {
                            return;
                        }
                        refreshItem(position);
                        break;
                    }
                    case 70: {
                        showMoreDialog(position); //更多
                        break;
                    }
                    case 71: { //查看上游
                        checkUpstream(position);
                        break;
                    }
                    case 72: {
                        openSellDetail(position); //打开商品的详情界面
                        break;
                    }
                }
            }
        };
        menuListener = new PopupMenuManager.PopupMenuItemListener() { //更多中的菜单
            @Override
            public void onItemClick(int position, String title, final int sellPosition, Object extra) {
                // The row index comes from extra, which showMoreDialog stored with
                // moreDialog.setTag(position). It is unboxed back to an int here.
                int toBePosition = (int) extra;
                Log.i(TAG, "onMenuClick: menuText= " + title + "," + "position= " + toBePosition);
                // The dispatch goes by the menu item's title text, so a title not listed here does
                // nothing.
                switch (title) {
                    case "调价": {
                        showChangePriceDialog(toBePosition);
                        break;
                    }
                    case "编辑": {
                        editSell(toBePosition);
                        break;
                    }
                    case "下架": {
                        confirmOffShelf(toBePosition);
                        break;
                    }
                    case "删除": {
                        confirmDelete(toBePosition);
                        break;
                    }
                    case "已售出": {
                        confirmSoldOut(toBePosition);
                        break;
                    }
                    case "分享": {
                        showShareDialog(toBePosition);
                        break;
                    }
                }
            }
        };
        filterListener = new FilterRequestCallback() {
            @Override
            public void onFilterRequest(FilterRequest newRequest) {
                Log.i(TAG, "onFilterRuleChanged: newRequest= " + newRequest);
                // The new conditions are stored first. autoRefresh then triggers onRefresh, which
                // reloads from page 1 using this request after fillRequestParams fills the
                // remaining fields.
                filterRequest = newRequest;
                smartRefreshLayout.autoRefresh();
            }
        };
    }

    private void initFilterLayout() {
        // onActivityResult forwards results for request code 510 back to this layout.
        filterIntegratedLayout.setFragment(this);
        filterIntegratedLayout.setOnFilterRuleChangedListener(filterListener);
    }

    private void initRecyclerView() {
        sellItems = new ArrayList<>();
        adapter = new DeviceSellAdapter(mContext, sellItems);
        adapter.setOperateListener(operateListener);
        adapter.setEmptyText("当前暂无在售设备");
        // Any value other than 1 leaves the adapter's operate setting at its default.
        if (showOperate == 1) {
            adapter.setShowOperate(true);
        }
        LinearLayoutManager layoutManager= new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        smartRefreshLayout.setOnRefreshLoadmoreListener(refreshListener);
        // Starts with an empty filter carrying only the sell type. fillRequestParams adds the rest
        // before the first request.
        filterRequest = new FilterRequest();
        filterRequest.setType(sellType + "");
        page = 1;
        networkIsConnected = SmsUtil.isNetworkAvailable();
        // Offline, the list is filled from the cache key "CACHE_INSALE" plus the sell type, for
        // example "CACHE_INSALE3" for type 3. A null cache result makes refreshView hide the list.
        if (!SmsUtil.isNetworkAvailable()) {
            SPUtils cacheManager = SPUtils.getInstance();
            String cacheKey = "CACHE_INSALE" + sellType;
            BaseListResponse<SellItemModel> response = cacheManager.getSellItemList(cacheKey);
            refreshView(response, false);
        } else {
            loadData(false);
        }
    }

    //初始化更多对话框
    private MoreDialogFragment moreDialog;
    private void initMoreDialog() {
        // One dialog instance is created here and reused for every row. showMoreDialog swaps in
        // the row's item and position before each show.
        moreDialog = new MoreDialogFragment();
        moreDialog.setOnMenuClickListener(menuListener); //响应更多里面的菜单点击
    }

    private void fillRequestParams() {
        // Login info is read on every call, so a token or uid replaced by refreshUserInfo is used
        // on the next list request.
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        filterRequest.setUid(loginInfo.getUid());
        filterRequest.setToken(loginInfo.getToken());
        filterRequest.setShop_id(shopId);
        filterRequest.setType(sellType + "");
        filterRequest.setP(page + "");
        filterRequest.setDistribution(distribution + "");
    }

    /**
     * Fills and serializes filterRequest, then enqueues the list request. isRefresh decides
     * whether the results replace the list or are appended, and which indicator is finished.
     */
    public void loadData(final boolean isRefresh) {
        recyclerView.setVisibility(View.VISIBLE); //隐藏无网络和无数据
        networkIsConnected = true; //刷新前，重置是否网络正常，是否默认是正常的
        fillRequestParams();
        // The whole request object is sent as one JSON string, so any field set on filterRequest
        // travels to the server.
        String jsonString = JSON.toJSONString(filterRequest);

        ApiClient.getService().getSellList(jsonString).enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {
                // Only a load-more call owns loadingMore, so a refresh finishing never releases a
                // pending load-more guard.
                if (!isRefresh) {
                    loadingMore = false;
                }
                // The null check exists because Retrofit callbacks are not tied to the fragment's
                // lifecycle and can arrive after its views are gone.
                if (smartRefreshLayout != null) {
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }
                // Only a response that passes isResponseOk updates the list. On failure or a
                // rejected response the list and page stay as they were.
                if (SmsUtil.isResponseOk(response)) { //加载成功
                    BaseListResponse<SellItemModel> data = response.body().getData();
                    refreshView(data, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable t) {
                if (!isRefresh) {
                    loadingMore = false;
                }
                if (smartRefreshLayout != null) {
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    /**
     * Shared by the network and cache paths. Null data hides the list; otherwise the items are
     * merged, page is updated and the total count is broadcast.
     */
    private void refreshView(BaseListResponse<SellItemModel> data, boolean isRefresh) {
        Log.i(TAG, "refreshView: data= " + data);
        if (data == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            List<SellItemModel> items = data.getThisList();
            page = data.getPage(); //更新页码
            // On refresh the old rows are dropped before the new page is added, so page 1 replaces
            // the list instead of extending it.
            if (isRefresh) sellItems.clear();
            int newAddItemCount = 0;
            if (items != null && items.size() != 0) {
                sellItems.addAll(items);
                newAddItemCount = items.size();
            }
            // The first successful load attaches the adapter, which shows the whole list with no
            // notify call. After that, a refresh redraws everything and a load-more inserts only
            // the new range.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else if (isRefresh) {
                adapter.notifyDataSetChanged();
            } else if (newAddItemCount > 0) { //有更多子项
                // For example, with 20 rows and 10 new items, sellItems.size() is 30, so rows 20
                // to 29 are reported as inserted.
                adapter.notifyItemRangeInserted(sellItems.size() - newAddItemCount, newAddItemCount);
            }

            // num is the total count the server reports, not the number of rows loaded so far.
            int allNumber = data.getNum(); //所有项目数目
            notifyAllNumberChanged(allNumber);
        }
    }

    private void notifyAllNumberChanged(int allNumber) {
        Log.i(TAG, "notifyAllNumberChanged: allNumber= " + allNumber);
        // The action is chosen by sell type: type 1 gives 201, or 204 when distribution is
        // nonzero; type 2 gives 203; type 3 gives 202. Any other type posts the event without
        // setting an action.
        EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 0, allNumber);
        switch (sellType) {
            case 1: {
                if (distribution == 0) {
                    eventBusModel.setAction(201);
                } else {
                    eventBusModel.setAction(204);
                }
                break;
            }
            case 2: {
                eventBusModel.setAction(203);
                break;
            }
            case 3: {
                eventBusModel.setAction(202);
                break;
            }
        }
        EventBus.getDefault().post(eventBusModel);

        //更新ShopPreviewActivity
        if (sellType == 1 && distribution == 0) {
            String extra = shopId + "," + allNumber;
            eventBusModel = new EventBusModel(ShopPreviewActivity.class, 0, extra);
            eventBusModel.setAction(301);
            EventBus.getDefault().post(eventBusModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选界面结束并返回结果
        if (requestCode == 510) {
            filterIntegratedLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshItem(final int position) {
        //刷新
        int sellId = sellItems.get(position).getSell_id();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse>> call;
        call = ApiClient.getService().refreshSell(jsonString);
        // Observing with this fragment as the lifecycle owner means the result is delivered only
        // while the fragment is active, and the observer is dropped when the fragment is
        // destroyed.
        call.observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if (response.data != null) {
                    BaseResponse<Object> body = response.data;
                    int status = body.getStatus();
                    String info = body.getInfo();
                    ToastUtils.show(info);
                    if (status == 200) {
                        updateRefreshTime(position);
                    }
                }
            }
        });
    }

    //更新某项目的刷新时间
    private void updateRefreshTime(int position) {
        SellItemModel itemModel = sellItems.get(position);
        // Stored in seconds, not milliseconds, to match the item's refresh_time field.
        // notifyItemChanged redraws just that row.
        long refreshTime = System.currentTimeMillis() / 1000; //s
        itemModel.setRefresh_time(refreshTime);
        adapter.notifyItemChanged(position);
    }

    private void showChangePriceDialog(final int position) {
        SellItemModel itemModel = sellItems.get(position);
        ChangePriceDialogFragment changePriceDialogFragment = new ChangePriceDialogFragment();
        // The dialog starts from the item's current price. Confirming a new value calls
        // changePrice for the same row position.
        changePriceDialogFragment.setOriginPrice(itemModel.getPrice());
        changePriceDialogFragment.setPriceListener(new ChangePriceDialogFragment.PriceConfirmListener() {
            @Override
            public void onPriceConfirmed(float newPrice) {
                changePrice(position, newPrice);
            }
        });
        changePriceDialogFragment.show(getChildFragmentManager(), changePriceDialogFragment.getClass().getSimpleName());
    }

    private void changePrice(int position, final float price) { //调价
        int sellId = sellItems.get(position).getSell_id();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        // The float is sent in Java's default string form, for example 12.5 as "12.5".
        paramsMap.put("new_price", price + "");
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse>> call;
        call = ApiClient.getService().adjustSellPrice(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if (response.data != null) {
                    BaseResponse<Object> body = response.data;
                    int status = body.getStatus();
                    String info = body.getInfo();
                    ToastUtils.show(info);
                    if (status == 200) {
                        updatePriceLocal(position, price);
                    }
                }
            }
        });
    }

    //更新本地价格
    private void updatePriceLocal(int position, float price) {
        // The float is widened to its exact binary value and then rounded half-up to two decimals.
        // For example, 12.5f becomes "12.50", and 9.99f, which is not exactly 9.99, still becomes
        // "9.99".
        BigDecimal bigDecimal = new BigDecimal(price); //修改后的价格
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String newPrice = bigDecimal.toString();
        SellItemModel item = sellItems.get(position);
        item.setPrice(newPrice);
        adapter.notifyItemChanged(position);
    }

    private void showMoreDialog(int position) { //展示弹出框
        SellItemModel itemModel = sellItems.get(position);
        // The position set as the tag is what menuListener reads back as extra.
        moreDialog.setSellItem(itemModel);
        moreDialog.setTag(position); //额外的数据重构成Object，再强制转换过来
        moreDialog.show(getChildFragmentManager(), itemModel.getClass().getSimpleName());
    }

    //编辑 -> 直接打开发布界面，编辑模式
    private void editSell(int position) {
        int sellId = sellItems.get(position).getSell_id();
        // Opens PublishSaleActivity in edit mode for this sell_id. The list is not changed here.
        Intent intent = new Intent(mContext, PublishSaleActivity.class);
        intent.putExtra("sell_id", sellId + "");
        intent.putExtra("edit_mode", true);             // 编辑模式
        mContext.startActivity(intent);
    }

    private void confirmSoldOut(final int position) {
        // markSoldOut runs only when the positive button is clicked; cancelling leaves the item
        // untouched.
        DialogHelper.create(mContext).showConfirm("提示", "确定将这台设备置为已售出?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                markSoldOut(position); //标记已售出
            }
        });
    }

    //标记已售出
    private void markSoldOut(final int position) {
        int sellId = sellItems.get(position).getSell_id();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse<ShopManageResponse>>> call;
        // This goes through the getSoldSells endpoint. Unlike the other actions, the server info
        // is shown only on failure, and success instead shows a reward toast when maibeans is
        // positive.
        call = ApiClient.getService().getSoldSells(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse<ShopManageResponse>>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse<ShopManageResponse>> response) {
                if (response.data != null) {
                    BaseResponse<ShopManageResponse> body = response.data;
                    int status = body.getStatus();
                    String info = body.getInfo();
                    if (status != 200) {
                        ToastUtils.show(info);
                    } else {
                        ShopManageResponse data = body.getData();
                        if (data.getMaibeans() > 0) {
                            // The reward text is the jiaqian string resource formatted with the
                            // maibeans count.
                            ToastUtils.showReward(getString(R.string.jiaqian, String.valueOf(data.getMaibeans())));
                        }
                        // The login info is re-fetched after the reward so the stored bean count
                        // is current, and then the row is removed.
                        refreshUserInfo();
                        removeSoldItem(position);
                    }
                }
            }
        });
    }

    private void removeSoldItem(int position) {
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one have each moved up by one and are rebound. For example,
        // removing row 3 of 10 leaves 9, so rows 3 to 8 (count 6) are reported as changed.
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        // Event code 102 is posted to ShopMainFragment with no payload after the row is gone.
        EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 102, null); //刷新已售出数
        EventBus.getDefault().post(eventBusModel);
    }

    //确认下架
    private void confirmOffShelf(final int position) {
        DialogHelper.create(mContext).showConfirm("提示", "确定下架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                offShelf(position);
            }
        });
    }

    //下架
    private void offShelf(final int position) {
        int sellId = sellItems.get(position).getSell_id();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse>> call;
        // Goes through the markSellSoldOut endpoint. Only status 200 removes the row, which then
        // posts event code 103.
        call = ApiClient.getService().markSellSoldOut(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if (response.data != null) {
                    BaseResponse<Object> body = response.data;
                    int status = body.getStatus();
                    String info = body.getInfo();
                    ToastUtils.show(info);
                    if (status == 200) {
                        removeOffShelfItem(position);
                    }
                }
            }
        });
    }

    //下架后删除本地项目
    private void removeOffShelfItem(int position) {
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 103, null); //刷新已下架数
        EventBus.getDefault().post(eventBusModel);
    }

    //删除
    private void confirmDelete(final int position) {
        DialogHelper.create(mContext).showConfirm("提示", "确定删除这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSell(position);
            }
        });
    }

    private void deleteSell(final int position) {
        int sellId = sellItems.get(position).getSell_id(); //sell_id
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse>> call;
        // Success removes the row locally. Unlike the other removals, removeDeletedItem posts no
        // EventBus event.
        call = ApiClient.getService().deleteSell(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if (response.data != null) {
                    BaseResponse<Object> body = response.data;
                    int status = body.getStatus();
                    String info = body.getInfo();
                    ToastUtils.show(info);
                    if (status == 200) {
                        removeDeletedItem(position);
                    }
                }
            }
        });
    }

    //删除项目
    private void removeDeletedItem(int position) {
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
    }

    private void showShareDialog(final int position) {
        // The share type on the ShareTaskManager singleton is set before the dialog is built, so
        // it applies to whichever share the user picks.
        ShareTaskManager.getInstance().setShareType(1);
        ShareInfo shareInfo = buildShareInfo(position);
        //分享
        final ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog
                .setShareTitle(shareInfo.getTitle())
                .setShareSummary(shareInfo.getDescription())
                .setShareImageUrl(shareInfo.getImageUrl())
                .setShareTargetUrl(shareInfo.getTargetUrl());
        // The export button closes the share dialog first and then fetches the item's detail to
        // build a picture share.
        shareDialog.setExportListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareSellPicture(position);
            }
        });
        shareDialog.show();
    }

    //分享出售图片
    private void shareSellPicture(final int position) {
        Log.i(TAG, "operate_share_picture: position= " + position);
        // The progress dialog is stopped as soon as any result arrives, before its data is
        // checked, so a failed request also clears it.
        startProgressDialog();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellItems.get(position).getSell_id() + "");
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse<SaleDetailEntity>>> call = ApiClient.getService().getSellDetail(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse<SaleDetailEntity>>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse<SaleDetailEntity>> response) {
                stopProgressDialog();
                if (response.data != null) {
                    if (response.data.getStatus() == 200) {
                        SaleDetailEntity detailEntity = response.data.getData();
                        // Only status 200 opens ImageShareActivity with the fetched detail. Other
                        // results end silently apart from stopping the progress dialog.
                        ImageShareActivity.start(mContext, detailEntity);
                    }
                }
            }
        });
    }

    private void confirmRelist(final int position) {
        DialogHelper.create(mContext).showConfirm("提示", "确定重新上架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                relist(position); //确认重新上架
            }
        });
    }

    //重新上架
    private void relist(final int position) {
        int sellId = sellItems.get(position).getSell_id();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse<ShopManageResponse>>> call;
        call = ApiClient.getService().reReleaseSell(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse<ShopManageResponse>>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse<ShopManageResponse>> response) {
                if (response.data != null) {
                    // Everything from reading the status to removing the row runs inside the try,
                    // so an exception anywhere in it skips the remaining steps.
                    try {
                        BaseResponse<ShopManageResponse> responseBody = response.data;
                        int status = responseBody.getStatus();
                        String info = responseBody.getInfo();
                        if (status != 200) {
                            ToastUtils.show(info);
                        } else {
                            ShopManageResponse data = responseBody.getData();
                            if (data.getMaibeans() > 0) {
                                ToastUtils.showReward(getString(R.string.jiaqian, "" + data.getMaibeans()));
                            }
                            refreshUserInfo();
                            removeRelistedItem(position);
                        }
                    } catch (Exception e) { // 响应数据格式异常时忽略
                    }
                }
            }
        });
    }

    //重新上架后删除本地项目
    private void removeRelistedItem(int position) {
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        // Relisting and putting on shelf both post event code 101 to ShopMainFragment.
        EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 101, null); //刷新已下架数
        EventBus.getDefault().post(eventBusModel);
    }

    private void confirmOnShelf(final int position) {
        DialogHelper.create(mContext).showConfirm("提示", "确定上架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onShelf(position); //确认上架
            }
        });
    }

    //上架
    private void onShelf(final int position) {
        int sellId = sellItems.get(position).getSell_id();
        ArrayMap<String, String> paramsMap = ArgumentMap.createMap();
        paramsMap.put("sell_id", sellId + ""); //sell_id
        String jsonString = JSON.toJSONString(paramsMap);
        LiveData<ApiResult<BaseResponse>> call;
        // Goes through the putAwaySell endpoint and shows the server info whatever the status.
        // Only status 200 removes the row.
        call = ApiClient.getService().putAwaySell(jsonString);
        call.observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if (response.data != null) {
                    BaseResponse<Object> body = response.data;
                    int status = body.getStatus();
                    String info = body.getInfo();
                    ToastUtils.show(info);
                    if (status == 200) {
                        removeOnShelfItem(position);
                    }
                }
            }
        });
    }

    //上架后删除本地项目
    private void removeOnShelfItem(int position) {
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 101, null); //刷新已下架数
        EventBus.getDefault().post(eventBusModel);
    }

    private void checkUpstream(int position) {
        // Passes the item's upper_sell_id as a string, and uses getActivity() rather than
        // mContext.
        String upperSellId = sellItems.get(position).getUpper_sell_id();
        CheckUpstreamActivity.openBySellId(getActivity(), upperSellId);
    }

    private void checkDownstream(int position) {
        SellItemModel sellItemModel = sellItems.get(position);
        // Hands CheckDownstreamActivity the whole item model rather than an id.
        CheckDownstreamActivity.launch(mContext, sellItemModel);
    }

    private void openSellDetail(int position) { //打开商品的详情界面
        SellItemModel itemModel = sellItems.get(position);
        // The numeric sell_id is passed to the detail screen as a string.
        NewSellDetailActivity.start(mContext, itemModel.getSell_id() + "");
    }

    //构建分享App消息
    private ShareInfo buildShareInfo(final int position) {
        // The title and description come from ShareUtils built from the row's item. The URLs are
        // then derived from ServerConfig values.
        SellItemModel sellItemModel = sellItems.get(position);
        String text1 = ShareUtils.buildSellTitle(sellItemModel);
        String text2 = ShareUtils.buildSellContent(sellItemModel);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(text1);
        shareInfo.setDescription(text2);
        // The image URL is the media host followed by the device picture. The target URL is
        // shareSellUrl followed by sell_id, passed through appendUid.
        shareInfo.setImageUrl(ServerConfig.ossMediaBaseUrl + sellItemModel.getCar_icon());
        // text1 is reused here to hold the raw target URL once the title has been stored.
        text1 = ServerConfig.shareSellUrl + sellItemModel.getSell_id();
        shareInfo.setTargetUrl(ShareUtils.appendUid(text1)); //网页版
        return shareInfo;
    }

    public void refresh() {
        // Public entry point for callers outside this fragment. It is a no-op before the views are
        // bound; otherwise it runs the same path as a pull-to-refresh.
        if (smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
    }

    //刷新登录信息(麦豆数)
    private void refreshUserInfo() {
        // Sends an empty argument map. The global login info is replaced only when the status is
        // 200 and the data is non-null; otherwise the old login info stays.
        ApiClient.getService().checkLogin(JSON.toJSONString(ArgumentMap.createMap())).observe(this, new Observer<ApiResult<BaseResponse<LoginInfo>>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse<LoginInfo>> result) {
                if (result.data != null && result.data.getStatus() == 200 && result.data.getData() != null) {
                    MainApp.getInstance().setLoginInfo(result.data.getData());
                }
            }
        });
    }
}

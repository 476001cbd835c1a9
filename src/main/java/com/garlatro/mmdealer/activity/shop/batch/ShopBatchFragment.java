/*
 * Shows one tab of a shop's sale listings as a paged, pull-to-refresh list whose rows can be
 * selected for batch actions. The getInstance arguments pick the tab (sellType) and two flags, and
 * init wires the refresh callbacks and listeners, sets up the adapter and requests the first page.
 * Each request serializes the shared filterRequest to JSON for getSellList. initInSaleDevice then
 * replaces or appends rows, advances nextPage and posts the total on EventBus. Filter screens
 * return rules through onActivityResult, and the host reads selection counts and selected sell
 * ids.
 */
package com.garlatro.mmdealer.activity.shop.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.filter.AddressFilterActivity;
import com.garlatro.mmdealer.activity.filter.BrandFilterActivity;
import com.garlatro.mmdealer.activity.filter.DeviceFilterActivity;
import com.garlatro.mmdealer.activity.filter.OtherFilterActivity;
import com.garlatro.mmdealer.activity.filter.SortFilterActivity;
import com.garlatro.mmdealer.activity.shop.ShopMainFragment;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.garlatro.mmdealer.view.filterview.FilterRule;
import com.garlatro.mmdealer.view.filterview.FilterRequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import api.ApiClient;

import app.util.SmsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopBatchFragment extends BaseFragment {
    private static final String TAG = "ShopBatchFragment";
    @BindView(R.id.filterControlBar)
    FilterControlBar filterControlBar;
    @BindView(R.id.filterMenuLayout)
    FilterMenuLayout filterMenuLayout;
    @BindView(R.id.recyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Receives selected and total counts; it may stay null, and then notifySelectStatus reports to
     * no one.
     */
    private ShopBatchFragmentListener shopBatchFragmentListener;
    /**
     * Owned here and shared by reference with the adapter, so every add or clear must be followed
     * by the matching adapter notify call.
     */
    private ArrayList<ShopBatchModel> dataList;
    private ShopBatchAdapter adapter;
    /**
     * Page number sent as p in the next request; it is set to 1 on refresh and overwritten with
     * the page value from each successful response.
     */
    private int nextPage;
    /**
     * Keeps load-more to one append request in flight; onLoadmore sets it and a non-reset request
     * clears it when it completes or fails.
     */
    private boolean loadingMore;
    /**
     * Shared by every query: query_deviceList writes uid, shop, page and flags into it before each
     * call, and a filter change replaces the whole object.
     */
    private FilterRequest filterRequest;
    private int sellType;
    /**
     * Any nonzero value of distribution or canRefresh has the same effect: it adds a "1" flag to
     * the request and picks the event action or the empty-list hint.
     */
    private int distribution;
    private int canRefresh;
    /**
     * Tab values passed as sellType; also sent as the request type and used to choose the count
     * event action.
     */
    public static final int SELL_TYPE_INSALE = 1;
    public static final int SELL_TYPE_NOSALE = 2;
    public static final int SELL_TYPE_HASSALED = 3;
    private FilterRequestCallback filterRuleChangedListener;

    /**
     * Shortcut with both flags 0, so requests carry neither the distribution flag nor the refresh
     * flag.
     */
    public static ShopBatchFragment getInstance(int sellType) {
        return getInstance(sellType, 0, 0);
    }

    /**
     * Values travel in the arguments bundle and are read back by init_bundle once the view exists.
     */
    public static ShopBatchFragment getInstance(int sellType, int distribution, int canRefresh) {
        ShopBatchFragment fragment = new ShopBatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sellType", sellType);
        bundle.putInt("distribution", distribution);
        bundle.putInt("canRefresh", canRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_batch_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Order matters. init_bundle sets sellType and canRefresh, which init_recyclerView uses for
     * the request type and the empty hint. init_listener must create the item and filter listeners
     * before init_recyclerView hands them to the adapter and the control bar.
     */
    private void init() {
        init_bundle();
        init_listener();
        init_recyclerView();
    }

    private void init_bundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing sellType falls back to 1 (in sale); with no bundle at all, sellType stays
            // 0 and the request type becomes "0".
            sellType = bundle.getInt("sellType", 1);
            distribution = bundle.getInt("distribution", 0);
            canRefresh = bundle.getInt("canRefresh");
        }
    }

    private void init_listener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Skips overlapping load-more calls; reset is false, so the response is appended
                // after the current rows.
                if (!loadingMore) {
                    loadingMore = true;
                    query_deviceList(false, true);
                }
                // The spinner stops at once, before the request returns; the list changes later,
                // in the callback.
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts at page 1 and passes reset true, so the response replaces
                // dataList instead of being appended to it.
                nextPage = 1;
                xRecyclerView.setVisibility(View.GONE);
                query_deviceList(true, true);
                if (refreshlayout != null) {
                    refreshlayout.finishRefresh();
                }
            }
        });
        this.shopBatchItemListener = new ShopBatchItemListener() {
            @Override
            public void onCheckChange(int position, boolean isChecked) {
                Log.i(TAG, "onCheckChange: onCheckChage,position= " + position + ",isChecked= " + isChecked);
                // Changes the shared row model, then recounts so the host sees the new selection
                // total.
                dataList.get(position).setSelected(isChecked);
                notifySelectStatus();
            }

            @Override
            public void onItemClick(int position) {
                SellItemModel sellItemModel = dataList.get(position).getSellItemModel();
                // The detail screen takes the sell id as a string.
                NewSellDetailActivity.start(mContext, "" + sellItemModel.getSell_id());
            }
        };
        filterRuleChangedListener = new FilterRequestCallback() {
            @Override
            public void onFilterRequest(FilterRequest newRequest) {
                Log.i(TAG, "onFilterRuleChanged: newRequest= " + newRequest);
                // The incoming request carries the filter rules but is given this tab's type
                // again. autoRefresh then runs onRefresh, which sets nextPage back to 1 and
                // replaces the list.
                filterRequest = newRequest;
                filterRequest.setType(sellType + "");
                refreshLayout.autoRefresh();
            }
        };

    }

    private void init_recyclerView() {
        // The adapter gets the list reference now, but it is attached to the RecyclerView only
        // when the first response arrives in initInSaleDevice.
        adapter = new ShopBatchAdapter(mContext);
        dataList = new ArrayList<>();
        adapter.setDataList(dataList);
        adapter.setNoDataHint(getNoDataHint());
        adapter.setShopBatchItemListener(shopBatchItemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xRecyclerView.setLayoutManager(layoutManager);
        //筛选条件
        filterRequest = new FilterRequest();
        // Seed request for the first load; later filter changes replace this object through
        // filterRuleChangedListener.
        filterRequest.setType(sellType + "");
        filterControlBar.setOnFilterRuleChangedListener(filterRuleChangedListener);
        //获取数据
        nextPage = 1;
        // The first load passes reset false on an empty list, so it appends page 1 and attaches
        // the adapter.
        query_deviceList(false, false);
    }

    /**
     * Assigned in init_listener; it must be non-null before init_recyclerView passes it to the
     * adapter.
     */
    private ShopBatchItemListener shopBatchItemListener;

    public void setShopBatchFragmentListener(ShopBatchFragmentListener shopBatchFragmentListener) {
        this.shopBatchFragmentListener = shopBatchFragmentListener;
    }

    /**
     * Distinct request codes let onActivityResult tell which filter screen returned: the first
     * four reply with one rule, OTHER with a list.
     */
    private final int REQUEST_FILTER_DEVICE = 10;
    private final int REQUEST_FILTER_BRAND = 20;
    private final int REQUEST_FILTER_ADDRESS = 30;
    private final int REQUEST_FILTER_SORT = 40;
    private final int REQUEST_FILTER_OTHER = 50;

    @OnClick({
            R.id.tv_filter_type, R.id.tv_filter_brand,
            R.id.tv_filter_address, R.id.tv_filter_sort, R.id.tv_filter_other
    })
    public void onClick_filter(View view) {
        Intent intent = new Intent();
        // Every filter screen receives the bar's current rules, under the same "dataList" key that
        // the other-filter reply uses.
        intent.putParcelableArrayListExtra("dataList", filterControlBar.getRuleList());
        switch (view.getId()) {
            case R.id.tv_filter_type://筛选设备类型
                intent.setClass(mContext, DeviceFilterActivity.class);
                startActivityForResult(intent, REQUEST_FILTER_DEVICE);
                break;
            case R.id.tv_filter_brand://筛选品牌
                intent.setClass(mContext, BrandFilterActivity.class);
                startActivityForResult(intent, REQUEST_FILTER_BRAND);
                break;
            case R.id.tv_filter_address://筛选地址
                intent.setClass(mContext, AddressFilterActivity.class);
                startActivityForResult(intent, REQUEST_FILTER_ADDRESS);
                break;
            case R.id.tv_filter_sort://排序
                intent.setClass(mContext, SortFilterActivity.class);
                startActivityForResult(intent, REQUEST_FILTER_SORT);
                break;
            case R.id.tv_filter_other://其他
                intent.setClass(mContext, OtherFilterActivity.class);
                startActivityForResult(intent, REQUEST_FILTER_OTHER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when resultCode is RESULT_OK, so a cancelled screen changes nothing.
        switch (requestCode) {
            case REQUEST_FILTER_DEVICE:
            case REQUEST_FILTER_BRAND:
            case REQUEST_FILTER_ADDRESS:
            case REQUEST_FILTER_SORT: {
                if (resultCode == Activity.RESULT_OK) {
                    // Single-rule screens reply under "data"; a null rule leaves the filters and
                    // the list untouched.
                    FilterRule newRule = data.getParcelableExtra("data");
                    if (newRule != null) {
                        filterControlBar.addRule(newRule);
                        // The bar holds filterRuleChangedListener from init_recyclerView; that
                        // listener is where a new filterRequest is adopted and the list refreshed.
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            }
            case REQUEST_FILTER_OTHER: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<FilterRule> newRules = data.getParcelableArrayListExtra("dataList");
                    // A missing or empty list from the other-filter screen is ignored, and no
                    // request is dispatched.
                    if (newRules != null && newRules.size() != 0) {
                        filterControlBar.addRules(newRules);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            }
        }
    }

    //无数据时的提示
    private String getNoDataHint() {
        String hint;
        // canRefresh 0 gives the "no devices to delete" hint; any other value gives the "no
        // devices to refresh" hint.
        if (canRefresh == 0) {
            hint = "没有可删除的设备";
        } else {
            hint = "没有可刷新的设备";
        }

        return hint;
    }

    /**
     * Sends one getSellList request for page nextPage and hands the result to initInSaleDevice;
     * reset true replaces dataList, false appends to it.
     */
    public void query_deviceList(final boolean reset, final boolean notifyRecyclerView) {
        xRecyclerView.setVisibility(View.VISIBLE);
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        filterRequest.setUid(loginInfo.getUid());
        // Both uid and shop_id are set from the logged-in uid, so listings are queried by the
        // user's own id.
        filterRequest.setShop_id(loginInfo.getUid());
        //下一页
        filterRequest.setP(nextPage + "");
        // An empty type falls back to "1", the in-sale value.
        if (TextUtils.isEmpty(filterRequest.getType())) {
            filterRequest.setType("1");
        }
        // Only a nonzero argument sets these flags; with 0 they keep whatever value filterRequest
        // already has.
        if (distribution != 0) {
            filterRequest.setDistribution("1");
        }
        if (canRefresh != 0) {
            filterRequest.setIs_refresh("1");
        }
        // The whole request is sent as a single JSON string parameter.
        String params = JSON.toJSONString(filterRequest);
        ApiClient.getService().getSellList(params).enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {
                // Only append requests clear loadingMore, because only onLoadmore sets it.
                if (!reset) {
                    loadingMore = false;
                }
                // An exception while reading or applying the response is logged and does not
                // propagate out of the callback.
                try {
                    // Responses that SmsUtil.isResponseOk rejects are ignored.
                    if (SmsUtil.isResponseOk(response)) {
                        BaseListResponse<SellItemModel> data = response.body().getData();
                        initInSaleDevice(data, reset, notifyRecyclerView);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "query_deviceList: onResponse failed", e);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable t) {
                // A failed request leaves dataList and nextPage unchanged, so the next load-more
                // asks for the same page again.
                if (!reset) {
                    loadingMore = false;
                }
            }
        });
    }

    /**
     * isFilter receives the reset flag from query_deviceList; a null payload hides the list.
     */
    private void initInSaleDevice(BaseListResponse<SellItemModel> data, boolean isFilter, boolean loadMore) {
        Log.i(TAG, "initInSaleDevice: data= " + data);
        if (data == null) {
            xRecyclerView.setVisibility(View.GONE);
        } else {
            List<SellItemModel> list = data.getThisList();
            // The page in the response becomes the next page to request. A page of 0 is turned
            // into 32767 (Short.MAX_VALUE), so a later load-more asks for that page instead of
            // page 0.
            nextPage = data.getPage();
            if (nextPage == 0) {
                nextPage = Short.MAX_VALUE;
            }
            data.getNum();
            // Reset loads clear the old rows first; the new rows are then appended in server
            // order.
            if (isFilter) {
                dataList.clear();
            }
            int size = 0;
            if (list != null && list.size() != 0) {
                for (SellItemModel soonItemModel : list) {
                    ShopBatchModel shopBatchModel = new ShopBatchModel(soonItemModel);
                    dataList.add(shopBatchModel);
                }
                size = list.size();
            }
            //刷新列表
            if (xRecyclerView.getAdapter() == null) {
                // On the first response, attaching the adapter draws the whole list, so no notify
                // call is needed.
                xRecyclerView.setAdapter(adapter);
            } else if (isFilter) {
                adapter.notifyDataSetChanged();
            } else {
                if (size > 0) {
                    // Appended rows sit at the end. With 20 old rows and 10 new ones,
                    // dataList.size() is 30, so the range starts at 30 - 10 = 20 with a count of
                    // 10.
                    adapter.notifyItemRangeInserted(dataList.size() - size, size);
                }
            }
            // Posts the server's total count, not the number of rows loaded.
            notifyAllNumberChanged(data.getNum());
            if (isFilter) {
                // After a reset every row is a fresh, unselected ShopBatchModel, so the host is
                // told 0 selected out of the new size.
                notifySelectStatus();
            }
        }
    }

    /**
     * Wraps the count in an EventBusModel addressed to ShopBatchActivity, with an action that
     * names the tab: in sale 201, consignment (distribution nonzero) 204, not on sale 203, sold
     * 202. Any other sellType is posted without a setAction call.
     */
    private void notifyAllNumberChanged(int num) {
        EventBusModel eventBusModel = new EventBusModel(ShopBatchActivity.class, 0, num);
        switch (sellType) {
            case SELL_TYPE_INSALE:
                if (distribution == 0) {//出售中
                    eventBusModel.setAction(201);
                } else {//寄卖中
                    eventBusModel.setAction(204);
                }
                break;
            case SELL_TYPE_NOSALE:
                eventBusModel.setAction(203);
                break;
            case SELL_TYPE_HASSALED:
                eventBusModel.setAction(202);
                break;
        }
        EventBus.getDefault().post(eventBusModel);
    }

    /**
     * Counts selected rows and reports the selected and total counts to the host; with no listener
     * the count is done but not sent anywhere.
     */
    public void notifySelectStatus() {
        Log.i(TAG, "notifySelectStatus: ");
        int selectSize = 0;
        for (ShopBatchModel shopBatchModel : dataList) {
            if (shopBatchModel.isSelected()) {
                selectSize++;
            }
        }
        int dataSize = dataList.size();
        //通知
        if (shopBatchFragmentListener != null) {
            shopBatchFragmentListener.checkSelect(selectSize, dataSize);
        }
    }

    /**
     * A null or empty list does nothing, so the host gets no checkSelect call in that case.
     */
    public void setAllSelect(boolean selected) {
        if (dataList != null && dataList.size() != 0) {
            for (ShopBatchModel shopBatchModel : dataList) {
                shopBatchModel.setSelected(selected);
            }
            // Redraws every row so the checkboxes match, then reports the new counts.
            adapter.notifyDataSetChanged();
            notifySelectStatus();
        }
    }

    /**
     * Collects the sell ids of selected rows in list order; the result is empty when nothing is
     * selected.
     */
    public ArrayList<Integer> generateCommitArgument() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (ShopBatchModel shopBatchModel : dataList) {
            if (shopBatchModel.isSelected()) {
                int sellId = shopBatchModel.getSellItemModel().getSell_id();
                arrayList.add(sellId);
            }
        }
        return arrayList;
    }

    /**
     * refreshLayout is null once the views are unbound, and then the list refresh is skipped; the
     * event to ShopMainFragment with action 101 is posted either way.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
        //通知ShopMainFragment
        EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 101, null);
        EventBus.getDefault().post(eventBusModel);
    }

}

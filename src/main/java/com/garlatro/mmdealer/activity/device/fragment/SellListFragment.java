/*
 * Lists sell items in a RecyclerView with pull-to-refresh and load-more paging, filtered through a
 * FilterControlBar and the filter activities it opens. Filter changes arrive as a FilterRequest in
 * onFilterRequest, which copies in the type, manager type and manager id taken from the arguments
 * and then starts a refresh. loadData serializes the request with the current page and observes
 * CarSourceViewModel's sell-list LiveData, and handleResponse merges the results into the shared
 * items list. Refreshed responses are cached through SPUtils under a key built from the arguments
 * and are shown when the fragment starts offline. Login and logout events on EventBus set or clear
 * the credentials carried in the request.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.common.CarSourceViewModel;
import com.garlatro.mmdealer.activity.device.adapter.SellListAdapter;
import com.garlatro.mmdealer.activity.filter.AddressFilterActivity;
import com.garlatro.mmdealer.activity.filter.BrandFilterActivity;
import com.garlatro.mmdealer.activity.filter.DeviceFilterActivity;
import com.garlatro.mmdealer.activity.filter.OtherFilterActivity;
import com.garlatro.mmdealer.activity.filter.SortFilterActivity;
import com.garlatro.mmdealer.activity.home.ListDividerDecoration;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.garlatro.mmdealer.view.filterview.FilterRule;
import com.garlatro.mmdealer.view.filterview.FilterRequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import app.util.AnalyticsUtil;
import app.util.GlideImageLoader;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.ToastUtils;

import app.util.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellListFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "SellListFragment";
    @BindView(R.id.sellRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_filter_type)
    View tv_filter_type;
    @BindView(R.id.tv_filter_brand)
    View tv_filter_brand;
    @BindView(R.id.tv_filter_address)
    View tv_filter_address;
    @BindView(R.id.tv_filter_sort)
    View tv_filter_sort;
    @BindView(R.id.tv_filter_other)
    View tv_filter_other;
    @BindView(R.id.transparent_view)
    View transparent_view;
    @BindView(R.id.filterMenuLayout)
    FilterMenuLayout filterMenuLayout;
    @BindView(R.id.filterControlBar)
    FilterControlBar filterControlBar;

    private CarSourceViewModel viewModel;
    /**
     * The page to request next: set to 1 before a refresh and replaced by the page each response
     * reports.
     */
    private int page;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<SellItemModel> items;
    private String managerType;
    private String managerId;
    /**
     * -1 means no type argument; any other value is copied into the request as a string.
     */
    private int filterType;
    private SPUtils cacheManager;
    /**
     * Passed to the adapter's setShowRecommend each time a response is handled.
     */
    private boolean pendingRefresh;
    public SellListAdapter sellAdapter;
    FilterRequest filterRequest;

    /**
     * Passes type -1 and no manager type or rule, so cacheKey falls back to the shared key.
     */
    public static SellListFragment newInstance() {
        return newInstance(-1, null, null);
    }

    /**
     * Used for a manager's or shop's list: managerId always becomes manager_id, and also becomes
     * shop_id when no manager type is given.
     */
    public static SellListFragment newInstance(String mamgertype, int type, String managerId) {
        SellListFragment fragment = new SellListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mamgertype", mamgertype);
        bundle.putInt("type", type);
        bundle.putString("managerId", managerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries a FilterRule that applyFilterRule adds to the bar before the first request.
     */
    public static SellListFragment newInstance(int type, String mamgertype, FilterRule filterRule) {
        SellListFragment fragment = new SellListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("mamgertype", mamgertype);
        bundle.putParcelable("filterRule", filterRule);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_twohand_sale_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheManager = SPUtils.getInstance();
        // Scoped to this fragment through ViewModelProviders, so the same view model is returned
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(CarSourceViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, matching the view's lifetime.
        EventBus.getDefault().register(this);
        bindFilterClicks();
        items = new ArrayList<SellItemModel>();
        filterRequest = new FilterRequest();
        // The adapter must exist before readArguments runs, because that method may call setSold
        // on it.
        sellAdapter = new SellListAdapter(getActivity());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        ListDividerDecoration itemDecoration = new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL,R.drawable.divider_heigth_1px);
        itemDecoration.setLeftPadding(15);
        recyclerView.addItemDecoration(itemDecoration);
        sellAdapter.setItems(items);
        recyclerView.setAdapter(sellAdapter);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // When offline, a toast is shown, the footer is closed and loadData is not called.
                if (SmsUtil.isNetworkAvailable() == false) {
                    // Offline, a toast is shown and the footer is closed without calling loadData.
                    ToastUtils.showToastReuse(SellListFragment.this.getString(R.string.errwangluolianjie));
                    refreshlayout.finishLoadmore();
                    return;
                }
                // Load-more keeps page unchanged, so the request asks for whatever page the last
                // response reported.
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (SmsUtil.isNetworkAvailable() == false) {
                    ToastUtils.showToastReuse(SellListFragment.this.getString(R.string.errwangluolianjie));
                    refreshlayout.finishRefresh();
                    return;
                }
                // Resets to the first page; with isRefresh true the response replaces the items.
                page = 1;
                loadData(true);
            }
        });
        filterControlBar.setOnFilterRuleChangedListener(new FilterRequestCallback() {
            @Override
            public void onFilterRequest(FilterRequest filterRequest) {
                SellListFragment.this.filterRequest = filterRequest;
                // The values taken from the arguments are applied again to whichever request the
                // bar hands over.
                if (filterType != -1) {
                    filterRequest.setType(filterType + "");
                }
                if (!TextUtils.isEmpty(managerType)) {
                    filterRequest.setMamgertype(managerType);
                }
                if (!TextUtils.isEmpty(managerId)) {
                    filterRequest.setManager_id(managerId);
                }
                // During a refresh the request is loaded at once as a refresh; otherwise
                // autoRefresh starts the header, and its onRefresh resets page to 1 and loads.
                if (refreshLayout.isRefreshing()){
                    loadData(true);
                }else {
                    refreshLayout.autoRefresh();
                }
            }
        });
        readArguments();
        // A rule from the arguments is added to the bar and the bar's request dispatched; without
        // one, loadInitialData refreshes when online or shows cached data when offline.
        if(applyFilterRule()){
            filterControlBar.dispatchRequest();
        }else {
            loadInitialData();
        }
        filterMenuLayout.showFullStyle();
        // Only lists without a manager id get the bar's "sell" type filter.
        if(TextUtils.isEmpty(managerId)){
            filterControlBar.filterByType("sell");
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type yields -1, the no-type value that cacheKey and onFilterRequest test
            // for.
            filterType = bundle.getInt("type", -1);
            managerType = bundle.getString("mamgertype");
            managerId = bundle.getString("managerId");
            if (filterRequest == null) {
                filterRequest = new FilterRequest();
            }
            if (filterType != -1) {
                filterRequest.setType(filterType + "");
            }
            if (!TextUtils.isEmpty(managerType)) {
                filterRequest.setMamgertype(managerType);
                // Type 3 together with a manager type switches the adapter to its sold mode.
                if (filterType == 3) sellAdapter.setSold(true);
            } else if (!TextUtils.isEmpty(managerId)) {
                // Without a manager type, managerId also serves as the shop id.
                filterRequest.setShop_id(managerId);
            }
            if (!TextUtils.isEmpty(managerId)) {
                filterRequest.setManager_id(managerId);
            }
        }
    }

    /**
     * Returns true only when a FilterRule with a nonzero type was passed in and added to the bar.
     */
    private boolean applyFilterRule(){
        Bundle arguments = getArguments();
        if(arguments == null){
            return false;
        }
        FilterRule filterRule = arguments.getParcelable("filterRule");
        if(filterRule == null){
            return false;
        }
        if(filterRule.getType() == 0){
            return false;
        }
        // For type 12 a fixed device rule, built from a DeviceEntity with id 1 and parent 0, is
        // added before the passed rule.
        if(filterRule.getType() == 12){
            DeviceEntity entity = new DeviceEntity();
            entity.setId(1);
            entity.setParentid(0);
            entity.setName("挖掘机");
            FilterRule rule = FilterRule.fromDeviceEntity(entity);
            filterControlBar.addRule(rule);
        }
        filterControlBar.addRule(filterRule);
        return true;
    }

    /**
     * Observes the LiveData that getSellList returns for this body, bound to the view's lifecycle
     * owner, and passes each value to handleResponse.
     */
    private void loadData(final boolean isRefresh) {
        if (filterRequest == null) {
            filterRequest = new FilterRequest();
        }
        // The page goes in as a string, e.g. page 2 becomes "2".
        filterRequest.setP(page + "");
        String jsonBody = JSON.toJSONString(filterRequest);
        if(viewModel == null) {
            // Fallback when no view model was set in onCreate; this one is built directly with the
            // API service.
            viewModel = new CarSourceViewModel(ApiClient.getService());
        }
        viewModel.getSellList(jsonBody).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object listBaseResponse) {
                // The Observer is untyped, so the value is cast to the list response here.
                dispatch((BaseListResponse<SellItemModel>) listBaseResponse);
            }

            public void dispatch(@Nullable BaseListResponse<SellItemModel> value) {
                try {
                    SellListFragment.this.handleResponse(value, isRefresh);
                    // Only refresh results are cached, so the offline cache holds the latest
                    // refreshed response for this type and manager.
                    if (isRefresh) {
                        cacheManager.putObjectAsync(cacheKey(), value);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * The response last read from the SPUtils cache when starting offline.
     */
    BaseListResponse<SellItemModel> cachedResponse;

    /**
     * A null response changes nothing, and even the refresh and load-more indicators stay open.
     */
    private void handleResponse(BaseListResponse<SellItemModel> response, boolean isRefresh) {
        if (response != null) {
            sellAdapter.setShowRecommend(pendingRefresh);
            ArrayList<SellItemModel> dataList = response.getThisList();
            page = response.getPage();
            // A reported page of 0 is replaced by 32767 before the next load-more uses it.
            if (page == 0) {
                page = 32767;
            }
            finishRefreshing();
            // A refresh replaces the list and a load-more appends: 20 items plus a load-more of 10
            // gives 30, while a refresh returning 10 leaves 10.
            if (isRefresh) {
                items.clear();
            }
            if (dataList != null) {
                items.addAll(dataList);
            }
            // An empty list shows one placeholder row, so row ranges don't follow the list: redraw it.
            sellAdapter.notifyDataSetChanged();
        }
    }

    private void finishRefreshing() {
        // Both indicators are checked, so one response can end a refresh and a load-more together.
        if (refreshLayout != null) {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }

            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }
    }

    public void bindFilterClicks(){
        tv_filter_type.setOnClickListener(this);
        tv_filter_brand.setOnClickListener(this);
        tv_filter_address.setOnClickListener(this);
        tv_filter_sort.setOnClickListener(this);
        tv_filter_other.setOnClickListener(this);
    }

    /**
     * Request codes that let onActivityResult tell which filter screen returned.
     */
    private final int typeRequestCode = 10;
    private final int brandRequestCode = 20;
    private final int addressRequestCode = 30;
    private final int sortRequestCode = 40;
    private final int otherRequestCode = 50;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Every filter screen receives the bar's current rules under "dataList".
        intent.putParcelableArrayListExtra("dataList",filterControlBar.getRuleList());
        // The overlay fades in while a filter screen is open and fades out in onActivityResult.
        ViewCompat.animate(transparent_view).alpha(1.0f).start();
        switch (v.getId()){
            case R.id.tv_filter_type:
                AnalyticsUtil.onEvent(mContext, "cars_sift_cate");
                intent.setClass(mContext,DeviceFilterActivity.class);
                startActivityForResult(intent,typeRequestCode);
                break;
            case R.id.tv_filter_brand:
                AnalyticsUtil.onEvent(mContext, "cars_sift_brand");
                intent.setClass(mContext,BrandFilterActivity.class);
                startActivityForResult(intent,brandRequestCode);
                break;
            case R.id.tv_filter_address:
                AnalyticsUtil.onEvent(mContext, "cars_sift_address");
                intent.setClass(mContext,AddressFilterActivity.class);
                startActivityForResult(intent,addressRequestCode);
                break;
            case R.id.tv_filter_sort:
                AnalyticsUtil.onEvent(mContext, "cars_sift_sort");
                intent.setClass(mContext,SortFilterActivity.class);
                startActivityForResult(intent,sortRequestCode);
                break;
            case R.id.tv_filter_other:
                AnalyticsUtil.onEvent(mContext, "cars_sift_sift");
                intent.setClass(mContext,OtherFilterActivity.class);
                startActivityForResult(intent,otherRequestCode);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay fades out for every result, cancelled ones included.
        ViewCompat.animate(transparent_view).alpha(0f).start();
        FilterRule rule = null;
        switch (requestCode){
            case typeRequestCode:
                // -1 is Activity.RESULT_OK; each single-rule screen returns one rule under "data",
                // and a null rule changes nothing.
                if(resultCode == -1) {
                    rule = data.getParcelableExtra("data");
                    if (rule != null) {
                        filterControlBar.addRule(rule);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            case brandRequestCode:
                if(resultCode == -1) {
                    rule = data.getParcelableExtra("data");
                    if (rule != null) {
                        filterControlBar.addRule(rule);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            case addressRequestCode:
                if(resultCode == -1) {
                    rule = data.getParcelableExtra("data");
                    if (rule != null) {
                        filterControlBar.addRule(rule);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            case sortRequestCode:
                if(resultCode == -1) {
                    rule = data.getParcelableExtra("data");
                    if (rule != null) {
                        filterControlBar.addRule(rule);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            case otherRequestCode:
                if(resultCode == -1){
                    // The other-filter screen returns a list of rules; an empty or missing list
                    // changes nothing.
                    ArrayList<FilterRule> ruleList = data.getParcelableArrayListExtra("dataList");
                    if(ruleList != null && ruleList.size() != 0){
                        filterControlBar.addRules(ruleList);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
        }

    }

    /**
     * Delivered on the main thread; action 1101 copies the logged-in uid and token into the
     * request, and 1102 clears them and sets the request page to "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPragment(EventBusModel msg) {
        if (msg == null) return;
        switch (msg.getAction()) {
            case 1101:
                final LoginInfo login = MainApp.getInstance().getLoginInfo();
                // Without login info the request is left as it is.
                if (login == null) break;
                if (filterRequest == null) {
                    filterRequest = new FilterRequest();
                }
                filterRequest.setUid(login.getUid());
                filterRequest.setToken(login.getToken());
                break;
            case 1102:
                if (filterRequest == null) {
                    filterRequest = new FilterRequest();
                }
                filterRequest.setUid(null);
                filterRequest.setToken(null);
                filterRequest.setP("1");
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // Unregisters to pair with the register call in onViewCreated; items and filterRequest are
        // dropped here and built again in the next onViewCreated.
        EventBus.getDefault().unregister(this);
        if (items != null) {
            items.clear();
            items = null;
        }
        if (filterRequest != null) {
            filterRequest = null;
        }
        if (recyclerView != null) {
            try {
                // Detaching the adapter releases its row views; any error here is only logged.
                recyclerView.setAdapter(null);
                recyclerView.removeAllViews();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resumes Glide loading for the context unless the fragment reports itself destroyed.
        if (isDestroyed() == false) {
            GlideImageLoader.getInstance().resumeLoading(mContext);
        }
    }

    @Override
    public void onVisibleChange(boolean isVisibleToUser) {
        // Only records the current connectivity in networkIsConnected when it has changed; no
        // reload follows.
        if (isVisibleToUser && SmsUtil.isNetworkAvailable() != networkIsConnected) {
            networkIsConnected = SmsUtil.isNetworkAvailable();
        }
    }

    private void loadInitialData() {
        // Online, page is reset to 1 and autoRefresh triggers onRefresh; offline, the cached
        // response for this key is appended as a load-more, or the list is just redrawn.
        if (SmsUtil.isNetworkAvailable()) {
            if (filterRequest == null) {
                filterRequest = new FilterRequest();
            }
            page = 1;
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        } else {
            cachedResponse = cacheManager.getSellItemList(cacheKey());
            if (cachedResponse != null) {
                handleResponse(cachedResponse, false);
            } else if (sellAdapter != null) {
                sellAdapter.notifyDataSetChanged();
            }
        }
    }

    private String cacheKey() {
        // With no type, manager type or manager id the shared key is used; otherwise type 3,
        // manager type "a" and no id give "CACHE_SALELIST_3_a_null".
        if (filterType == -1 && TextUtils.isEmpty(managerType) && TextUtils.isEmpty(managerId)) {
            return "CACHE_SALELIST";
        }
        return "CACHE_SALELIST_" + filterType + "_" + managerType + "_" + managerId;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Read in handleResponse, so the change takes effect with the next response.
     */
    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Does nothing before the refresh layout is bound; otherwise it scrolls to the first row and
     * triggers a refresh, which reloads from page 1.
     */
    public void scrollToTopAndRefresh() {
        if (refreshLayout == null) {
            return;
        }
        try {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
            refreshLayout.autoRefresh();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}

/*
 * Shows a paged, filterable list of sell items in a pull-to-refresh RecyclerView. Each request
 * posts the current FilterRequest as JSON through ApiClient. Fragment arguments fix an optional
 * shop id and type, which are written into every request, and may supply a starting FilterRule.
 * Filter screens opened from the top bar return rules that go into the FilterControlBar, whose
 * listener swaps in a new request and triggers a refresh. Refresh results replace the list and are
 * cached per shop and type, load-more results are appended, and an offline start shows the cached
 * first page instead. When a shop id is set, each shown result posts its total count on EventBus.
 */
package com.garlatro.mmdealer.activity.car.sale.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.AutonymActivity;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.filter.AddressFilterActivity;
import com.garlatro.mmdealer.activity.filter.BrandFilterActivity;
import com.garlatro.mmdealer.activity.filter.DeviceFilterActivity;
import com.garlatro.mmdealer.activity.filter.OtherFilterActivity;
import com.garlatro.mmdealer.activity.filter.SortFilterActivity;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.app.MMApplication;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.garlatro.mmdealer.view.filterview.FilterRule;
import com.garlatro.mmdealer.view.filterview.FilterRuleChangedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;
import utils.AnalyticsUtils;
import utils.CacheManager;
import utils.ImageManager;
import utils.ResponseChecker;
import utils.StringUtils;
import utils.ToastUtils;

import refreshapi.RefreshLayout;

import refreshlistener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellListFragment extends BaseFragment {

    /**
     * Type values stored in the "type" argument and sent as the request's type; -1 means no type
     * filter, and TYPE_ON_SALE also selects action 301 in postShopEvent.
     */
    public static final int TYPE_ON_SALE = 1;
    public static final int TYPE_OFF_SHELF = 2;
    public static final int TYPE_SOLD = 3;
    public SellListAdapter adapter;
    /**
     * Current request body; the filter listener replaces it wholesale, so shop_id and type are
     * written into the new object there each time.
     */
    FilterRequest filterRequest;
    /**
     * Only set from the cache, on the offline path of loadData.
     */
    BaseListResponse<SellItemModel> listResponse;
    @BindView(R.id.filterControlBar)
    FilterControlBar filterControlBar;
    @BindView(R.id.filterMenuLayout)
    FilterMenuLayout filterMenuLayout;
    @BindView(R.id.ll_verify)
    LinearLayout ll_verify;
    /**
     * Page number taken from the last shown response and sent as p on the next load-more;
     * refreshes always send p "1" instead.
     */
    private int page;
    private ArrayList<SellItemModel> sellItems;
    private String shopId;
    private int type;
    private CacheManager cacheHelper;
    private boolean selectMode;
    /**
     * True while a load-more call is in flight, so a second pull does not enqueue an overlapping
     * request; both callbacks of a non-refresh call clear it.
     */
    private boolean loadingMore;
    @BindView(R.id.sellRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View.OnClickListener itemClickListener;
    private boolean showHeader;
    @BindView(R.id.tv_verify)
    TextView tv_verify;

    private boolean showFooter;
    /**
     * Request codes for the filter screens, matched in onActivityResult; the first four screens
     * return one rule, REQUEST_OTHER returns a list.
     */
    private final int REQUEST_TYPE = 10;
    private final int REQUEST_BRAND = 20;
    private final int REQUEST_ADDRESS = 30;
    private final int REQUEST_SORT = 40;
    private final int REQUEST_OTHER = 50;
    private String tag = "SellListFragment";

    /**
     * No shop, type -1 and no rule, so requests carry neither shop_id nor type and the cache key
     * is plain "CACHE_SALELIST".
     */
    public static SellListFragment newInstance() {
        return newInstanceWithFilter(null, -1, null);
    }

    /**
     * shopId may be null and type may be -1 to leave that filter off; a null filterRule, or one
     * with filter type 0, makes onViewCreated load data the normal way.
     */
    public static SellListFragment newInstanceWithFilter(String shopId, int type, FilterRule filterRule) {
        SellListFragment fragment = new SellListFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putInt("type", type);
        args.putString("title", getTypeTitle(type));
        args.putParcelable("filterRule", filterRule);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any type other than the three constants, including -1, gives an empty title.
     */
    private static String getTypeTitle(int type) {
        String title = "";
        switch (type) {
            case TYPE_ON_SALE:
                title = "在售";
                break;
            case TYPE_OFF_SHELF:
                title = "未上架";
                break;
            case TYPE_SOLD:
                title = "已售";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_twohand_sale_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheHelper = CacheManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView; EventBus rejects a second register of
        // the same subscriber, so the two calls must stay paired when the view is re-created.
        EventBus.getDefault().register(this);
        sellItems = new ArrayList<>();
        // A fresh request is built each time the view is created; readArguments below writes
        // shop_id and type into it, so it must exist first.
        filterRequest = new FilterRequest();
        adapter = new SellListAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The spinner is finished right after the call is enqueued, not when the response
                // arrives; when offline, a pull only shows a toast.
                if (!ResponseChecker.isNetworkConnected()) {
                    ToastUtils.show(getString(R.string.errwangluolianjie));
                } else if (!loadingMore) {
                    loadingMore = true;
                    // page comes from the last shown response, so a response reporting page 3
                    // makes this request send p "3".
                    filterRequest.setP("" + page);
                    requestList(false);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!ResponseChecker.isNetworkConnected()) {
                    ToastUtils.show(getString(R.string.errwangluolianjie));
                } else {
                    // A refresh always restarts at page 1, and isRefresh true makes showList clear
                    // the rows and the result get cached.
                    filterRequest.setP("1");
                    requestList(true);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

        filterControlBar.setListType("sell");
        // The listener is attached before any starting rule is applied, ahead of the
        // notifyRuleChanged call below.
        filterControlBar.setOnFilterRuleChangedListener(filterRuleListener);
        readArguments();
        // With a usable starting rule, notifyRuleChanged is used in place of loadData.
        boolean applied = applyFilterRuleArgument();

        if (applied) {
            filterControlBar.notifyRuleChanged();
        } else {
            loadData();
        }
        ll_verify.setVisibility(View.GONE);
        // A shop id switches the filter menu to its shop layout.
        if (shopId != null) {
            filterMenuLayout.showShopMode();
        } else {
            filterMenuLayout.showNormalMode();
        }
    }

    // 获取Fragment参数
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            shopId = arguments.getString("shop_id");
            // type defaults to -1 when absent, the same value newInstance stores, so both mean no
            // type filter.
            type = arguments.getInt("type", -1);

            if (shopId != null) {
                // 添加列表参数：列表过滤
                filterRequest.setShop_id("" + shopId);
            }
            if (type != -1) {
                // 添加过滤标识
                filterRequest.setType("" + type);
            }

        }
    }

    // 如果从外部传进来FilterRule则直接用来请求网络，并保存到FilterControlBar控制
    private boolean applyFilterRuleArgument() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        FilterRule rule = arguments.getParcelable("filterRule");
        if (rule == null) {
            return false;
        }

        // A rule with filter type 0 counts as no rule, so the caller falls back to loadData.
        if (rule.getFilterType() == 0) {
            return false;
        }

        // For filter type 12, a fixed device rule with id 1 and parent 0 is added to the bar ahead
        // of the passed rule, so both rules are active.
        if (rule.getFilterType() == 12) {
            DeviceEntity device = new DeviceEntity();
            device.setId(1);
            device.setParentid(0);
            device.setName("挖掘机");
            FilterRule deviceRule = FilterRule.fromDevice(device);
            filterControlBar.addRule(deviceRule);
        }

        filterControlBar.addRule(rule);
        return true;
    }

    private FilterRuleChangedListener filterRuleListener = new FilterRuleChangedListener() {
        @Override
        public void onFilterRuleChanged(FilterRequest newRequest) {
            Log.i(tag, "onFilterRuleChanged: newRequest= " + newRequest);

            // Fields of the old request do not carry over to the new object, so shop_id and type
            // have to be written again below.
            filterRequest = newRequest;

            // 重新加入shopId和type
            if (shopId != null) {
                filterRequest.setShop_id(shopId);
            }
            if (type != -1) {
                filterRequest.setType("" + type);
            }

            // autoRefresh goes through the layout's onRefresh above, which resets p to "1" and
            // replaces the list.
            refreshLayout.autoRefresh();
        }

    };

    private void requestList(final boolean isRefresh) {
        refreshLayout.setVisibility(View.VISIBLE);
        // The whole request, including p, filters, shop_id and type, is serialized with fastjson
        // and sent as one string.
        String postData = JSON.toJSONString(filterRequest);
        Call<BaseResponse<BaseListResponse<SellItemModel>>> call = ApiClient.getInstance().getSellList(postData);
        call.enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {
                // Only load-more calls clear the flag, since refreshes never set it.
                if (!isRefresh) {
                    loadingMore = false;
                }
                try {
                    // Unsuccessful responses leave the rows as they were.
                    if (ResponseChecker.isSuccess(response)) {
                        BaseListResponse<SellItemModel> listResponse = response.body().getData();
                        showList(listResponse, isRefresh);
                        // Only refresh results are cached, so each key holds the first page
                        // of the last successful refresh for this shop and type.
                        if (isRefresh) {
                            cacheHelper.put(cacheKey(), listResponse);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable t) {
                Log.d(tag, "onFailure: " + t.getMessage() + "----" + t.getLocalizedMessage());
                if (!isRefresh) {
                    loadingMore = false;
                }

                try {
                    // On a first failure the adapter is still attached, so the list exists even
                    // with no rows; later failures just redraw the current rows.
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void showList(BaseListResponse<SellItemModel> listResponse, boolean isRefresh) {
        // A null response changes nothing, not even page.
        if (listResponse != null) {
            List<SellItemModel> list = listResponse.getThisList();
            page = listResponse.getPage();
            // A page of 0 becomes Short.MAX_VALUE (32767), which the next load-more then sends as
            // p "32767".
            if (page == 0) {
                page = Short.MAX_VALUE;
            }

            // getNum is the count given to the adapter as its total and to postShopEvent.
            int count = listResponse.getNum();
            // A refresh replaces the rows; load-more and cached results append to what is already
            // there.
            if (isRefresh)
                sellItems.clear();

            int newItemCount = 0;
            if (list != null && list.size() != 0) {
                sellItems.addAll(list);
                newItemCount = list.size();
            }

            // When the adapter from onViewCreated exists, the same sellItems list is handed to it
            // again.
            if (adapter == null) {
                adapter = new SellListAdapter(getActivity(), sellItems, 240 );
            } else
                adapter.setData(sellItems);

            // Select mode, click listener, total count and footer flag are pushed on every result,
            // so a setShowFooter call takes effect at the next one.
            adapter.setSelectMode(selectMode);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setTotalCount(count);
            adapter.setShowFooter(showFooter);

            // The first result attaches the adapter; later results only notify what changed.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                if (isRefresh) {
                    adapter.notifyDataSetChanged();
                } else {
                    if (newItemCount > 0) {
                        // With 10 rows already shown and 5 new, sellItems.size() is 15. This
                        // notifies 5 rows starting at position 10.
                        adapter.notifyItemRangeInserted(sellItems.size() - newItemCount, newItemCount);
                    } else
                        adapter.notifyDataSetChanged();
                }

            }

            postShopEvent(listResponse.getNum());

        }
    }

    @OnClick({R.id.tv_filter_type, R.id.tv_filter_brand, R.id.tv_filter_address, R.id.tv_filter_sort, R.id.tv_filter_other, R.id.tv_verify})
    public void onClick(View v) {
        // Each filter screen receives the bar's current rule list under "dataList"; the verify
        // case does not use the intent.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("dataList", filterControlBar.getRuleList());

        switch (v.getId()) {
            case R.id.tv_verify:
                AnalyticsUtils.onEvent(mContext, "list_top_approve_access_me");
                AutonymActivity.start(getActivity());
                break;

            // 点击设备分类
            case R.id.tv_filter_type: {
                AnalyticsUtils.onEvent(mContext, "cars_sift_cate");
                intent.setClass(mContext, DeviceFilterActivity.class);
                startActivityForResult(intent, REQUEST_TYPE);
            }
            break;

            // 点击品牌
            case R.id.tv_filter_brand: {
                AnalyticsUtils.onEvent(mContext, "cars_sift_brand");
                intent.setClass(mContext, BrandFilterActivity.class);
                startActivityForResult(intent, REQUEST_BRAND);
            }
            break;

            // 点击发布地点
            case R.id.tv_filter_address: {
                AnalyticsUtils.onEvent(mContext, "cars_sift_address");
                intent.setClass(mContext, AddressFilterActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
            break;

            // 点击列表排序
            case R.id.tv_filter_sort: {
                AnalyticsUtils.onEvent(mContext, "cars_sift_sort");
                intent.setClass(mContext, SortFilterActivity.class);
                startActivityForResult(intent, REQUEST_SORT);
            }
            break;

            // 点击其他
            case R.id.tv_filter_other: {
                AnalyticsUtils.onEvent(mContext, "cars_sift_sift");
                intent.setClass(mContext, OtherFilterActivity.class);
                startActivityForResult(intent, REQUEST_OTHER);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);

        // The four single-choice screens return one rule under "data", and the other-filter screen
        // returns a list under "dataList"; a cancelled result, a null rule or an empty list
        // changes nothing.
        switch (requestCode) {
            case REQUEST_TYPE:
            case REQUEST_BRAND:
            case REQUEST_ADDRESS:
            case REQUEST_SORT:
                if (resultCode == Activity.RESULT_OK) {
                    FilterRule rule = data.getParcelableExtra("data");
                    if (rule != null) {
                        filterControlBar.addRule(rule);
                        filterControlBar.notifyRuleChanged();
                    }
                }
                break;
            case REQUEST_OTHER:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<FilterRule> filterData = data.getParcelableArrayListExtra("dataList");
                    if (filterData != null && filterData.size() != 0) {
                        filterControlBar.addRules(filterData);
                        filterControlBar.notifyRuleChanged();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPragment(EventBusModel event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case 1101: {
                LoginInfo info = MMApplication.getInstance().getLoginInfo();
                if (info != null && filterRequest != null) {
                    filterRequest.setUid(info.getUid());
                    filterRequest.setToken(info.getToken());
                }
                break;
            }
            case 1102: {
                if (filterRequest != null) {
                    filterRequest.setUid(null);
                    filterRequest.setToken(null);
                    filterControlBar.reset();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The rows are cleared and the list dropped along with the view; onViewCreated builds a
        // new list.
        if (sellItems != null) {
            sellItems.clear();
            sellItems = null;
        }
        if (recyclerView != null) {
            try {
                ImageManager.getInstance().clearMemory(getContext());
                // Detaching the adapter lets the row views go before the view hierarchy is torn
                // down.
                recyclerView.setAdapter(null);
                recyclerView.removeAllViews();
            } catch (Exception e) {

            }
        }
        super.onDestroyView();
        System.gc();
    }

    @Override
    public void onVisibleChange(boolean visible) {
        if (visible) {
            // Only refreshes the inherited networkIsConnected flag when the fragment becomes
            // visible; no reload happens here.
            if (ResponseChecker.isNetworkConnected() != networkIsConnected) {
                networkIsConnected = ResponseChecker.isNetworkConnected();
            }
        }
    }

    /**
     * When online, the refresh layout drives a page-1 request. When offline, the cached first page
     * for this shop and type is shown as appended rows, or the current rows are redrawn if nothing
     * is cached.
     */
    private void loadData() {
        if (ResponseChecker.isNetworkConnected()) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            } else {
                filterRequest.setP("1");
                requestList(true);
            }
        } else {
            listResponse = cacheHelper.getObject(cacheKey());
            if (listResponse != null) {
                showList(listResponse, false);
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The verify bar is hidden on every resume, as onViewCreated also does.
        hideVerify();
    }

    private void hideVerify() {
        ll_verify.setVisibility(View.GONE);
    }

    /**
     * Example: shop "7" with type 1 gives "CACHE_SALELIST_7_1", and no shop with type 3 gives
     * "CACHE_SALELIST_null_3", since Java string concatenation writes null as "null".
     */
    private String cacheKey() {
        if (shopId == null && type == -1) {
            return "CACHE_SALELIST";
        }
        return "CACHE_SALELIST_" + shopId + "_" + type;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Read only in showList, so it takes effect with the next list result.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Nothing is posted without a shop id, and the shop id must parse as an int or
     * Integer.parseInt throws NumberFormatException. The payload is {count, shopId}, so 25 items
     * in shop 7 give {25, 7}. TYPE_ON_SALE sets action 301, and other types keep whatever action
     * the constructor set.
     */
    private void postShopEvent(int count) {

        if (!StringUtils.isEmpty(shopId)) {

            int params[] = new int[]{
                    count,
                    Integer.parseInt(shopId)
            };

            EventBusModel eventBusModel = new EventBusModel(ShopPreviewActivity.class, 0, params);

            switch (type) {
                case TYPE_ON_SALE:
                    eventBusModel.setAction(301);
                    break;
            }
            EventBus.getDefault().post(eventBusModel);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterRequest != null) {
            filterRequest = null;
        }
    }

    /**
     * Public entry for the host: scrolls to the top, then starts a refresh through the layout,
     * which resets to page 1 and replaces the list.
     */
    public void refresh(){
        Log.i(tag, "refresh: ");
        if (refreshLayout != null) {
            try {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
                refreshLayout.autoRefresh();
            } catch (Exception e) {

            }
        }
    }
}

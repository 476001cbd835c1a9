/*
 * Shows a pageable, filterable list of wanted-car posts inside a pull-to-refresh layout. initViews
 * builds a FilterRequest and wires the refresh and load-more callbacks. It then applies a filter
 * rule passed in the arguments, loads page one, or, when offline, shows the last cached response.
 * Every load serializes filterRequest to JSON, observes the view model's result and hands it to
 * showEntity, which replaces or extends the shared wantedItems list and notifies BuyListAdapter.
 * Filter buttons open filter screens whose results go into filterControlBar, whose callback swaps
 * in a new request and starts a refresh; login events from EventBus put uid and token on the
 * request.
 */
package com.garlatro.mmdealer.activity.car.buy.list;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.common.CarSourceViewModel;
import com.garlatro.mmdealer.activity.filter.AddressFilterActivity;
import com.garlatro.mmdealer.activity.filter.BrandFilterActivity;
import com.garlatro.mmdealer.activity.filter.DeviceFilterActivity;
import com.garlatro.mmdealer.activity.filter.OtherFilterActivity;
import com.garlatro.mmdealer.activity.filter.SortFilterActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BuyListEntity;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.garlatro.mmdealer.view.filterview.FilterRequestCallback;
import com.garlatro.mmdealer.view.filterview.FilterRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import app.util.SmsUtil;
import app.util.SPUtils;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;

/**
 * Description：求购列表页面
 */
public class BuyListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.filterMenuLayout)
    FilterMenuLayout filterMenuLayout;
    @BindView(R.id.filterControlBar)
    FilterControlBar filterControlBar;
    @BindView(R.id.transparent_view)
    View transparent_view;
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

    private CarSourceViewModel viewModel;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.buglistrecyclerView)
    RecyclerView xRecyclerView;
    private BuyListAdapter adapter;

    private boolean pending;
    private boolean hasHeader;
    /**
     * Set when a load-more request starts and cleared when its response arrives, so repeated
     * load-more swipes do not stack requests.
     */
    private boolean loadingMore;

    private BuyListEntity buyList;
    /**
     * Page value from the last response, sent back unchanged as the request's page on the next
     * load-more.
     */
    private int page;//页码

    private FilterRequest filterRequest;
    /**
     * The one list given to the adapter; showEntity clears or extends it in place and then
     * notifies.
     */
    private List<WantedItemModel> wantedItems;

    private String tag = "BuyListFragment";

    /**
     * Request codes that onActivityResult uses to tell which filter screen returned; the first
     * four screens return one rule, the last returns a list.
     */
    private static final int requestCodeDevice = 10;
    private static final int requestCodeBrand = 20;
    private static final int requestCodeAddress = 30;
    private static final int requestCodeSort = 40;
    private static final int requestCodeOther = 50;
    private SPUtils cacheManager;

    private String shopId;

    /**
     * A non-null shop id limits every request to that shop and switches the filter menu to its
     * simple style.
     */
    public static BuyListFragment newInstance(String shopId) {
        BuyListFragment fragment = new BuyListFragment();
        Bundle bundleData = new Bundle();
        bundleData.putString("shop_id", shopId);
        bundleData.putString("title", "求购");
        fragment.setArguments(bundleData);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_twohand_buy_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheManager = SPUtils.getInstance();
        // Obtained through ViewModelProviders so the same view model is kept across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(CarSourceViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFilterClickListeners();
        initViews();
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        // The shop id is read first so it can be set on the new request further down.
        readShopIdArgument();
        wantedItems = new ArrayList<>();
        filterRequest = new FilterRequest();


        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BuyListAdapter(mContext);
        xRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the page stored from the last response; while one is in
                // flight the loadingMore flag drops further swipes.
                if (!SmsUtil.isNetworkAvailable()) {
                    ToastUtils.showToastReuse(getString(R.string.errwangluolianjie));
                } else if (!loadingMore) {
                    loadingMore = true;
                    filterRequest.setP(page + "");
                    loadData(false);
                }
                // The footer is closed right away in every branch, not when the response arrives.
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!SmsUtil.isNetworkAvailable()) {
                    ToastUtils.showToastReuse(getString(R.string.errwangluolianjie));
                } else {
                    // A refresh always restarts at page 1, and the list is replaced once the
                    // response comes back.
                    filterRequest.setP("1");
                    loadData(true);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

        if (shopId != null) {
            filterRequest.setShop_id(shopId);
        }
        // Registered before the argument rule is dispatched below.
        filterControlBar.setOnFilterRuleChangedListener(filterRuleListener);
        FilterRule filterRule = getFilterRuleArgument();
        if (filterRule == null) {
            // Without a filter argument and offline, startup uses the response cached by the last
            // refresh, or notifies so the adapter shows its offline empty row.
            if (!SmsUtil.isNetworkAvailable()) {
                buyList = cacheManager.getObject("CACHE_BUYLIST", BuyListEntity.class);
                if (buyList == null) {
                    //如果没网,展示空布局
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showEntity(buyList, false);
                }
            } else {
                loadData(true);
            }
        } else {
            // A rule passed in the arguments is applied through the filter bar instead of the
            // direct first load.
            filterControlBar.addRule(filterRule);
            filterControlBar.dispatchRequest();
        }
    }

    private void readShopIdArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
        }
    }

    private FilterRule getFilterRuleArgument() {
        Bundle bundle = getArguments();
        return bundle == null ? null : (FilterRule) bundle.getParcelable("filterRule");
    }

    /**
     * Takes the new request, keeps the fragment's shop id on it and starts an automatic refresh,
     * which runs onRefresh above and reloads from page 1.
     */
    private FilterRequestCallback filterRuleListener = new FilterRequestCallback() {
        @Override
        public void onFilterRequest(FilterRequest request) {
            Log.i(tag, "onFilterRuleChanged: newRequest= " + request);
            filterRequest = request;
            if (shopId != null) {
                filterRequest.setShop_id(shopId);
            }
            refreshLayout.autoRefresh();
        }

    };

    /**
     * Sends filterRequest as JSON and observes the result with this fragment as lifecycle owner.
     * With refresh true, the list is replaced and the response is cached under CACHE_BUYLIST for
     * offline startup. With refresh false, the items are appended and loadingMore is cleared.
     */
    private void loadData(final boolean refresh) {
        if (filterRequest == null) {
            filterRequest = new FilterRequest();
        }
        String param = JSON.toJSONString(filterRequest);
        if (viewModel == null) {
            // Fallback that builds the view model directly on the API service if it is missing.
            viewModel = new CarSourceViewModel(ApiClient.getService());
        }
        viewModel.getBuyList(param).observe(this, entity -> {
            if (!refresh) {
                loadingMore = false;
            }
            try {
                // A null result leaves the list unchanged and only rebinds rows, which refreshes
                // the empty view.
                if (entity == null) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //展示请求到的求购数据
                    showEntity(entity, refresh);
                    //缓存
                    if (refresh) {
                        cacheManager.putObjectAsync("CACHE_BUYLIST", entity);
                    }
                }
            } catch (Exception e) {
                Logger.printException(e);
            }
        });
    }

    /**
     * Merges one response into wantedItems, stores its page for the next load-more and tells the
     * adapter what changed.
     */
    private void showEntity(BuyListEntity obj, boolean refresh) {
        if (obj != null) {
            try {
                List<WantedItemModel> list = obj.getThisList();
                page = obj.getPage();
                // A page of 0 is stored as 32767 before the next load-more uses it.
                if (page == 0) {
                    page = 32767;
                }
                int total = obj.getNum();
                if (refresh) {
                    wantedItems.clear();
                }
                int size = 0;
                if (list != null && list.size() != 0) {
                    wantedItems.addAll(list);
                    size = list.size();
                }
                if (adapter == null) {
                    adapter = new BuyListAdapter(mContext, wantedItems);
                } else {
                    adapter.setWantedItems(wantedItems);
                }
                adapter.setHasHeader(hasHeader);
                adapter.setTotal(total);
                if (xRecyclerView.getAdapter() == null) {
                    xRecyclerView.setAdapter(adapter);
                } else {
                    if (refresh) {
                        adapter.notifyDataSetChanged();
                    } else {
                        if (size > 0) {
                            // Index of the first new row: with 20 old and 10 new items the size is
                            // 30, so start is 30 - 10 = 20, or 21 with a header row.
                            int start = wantedItems.size() - size + (hasHeader ? 1 : 0);
                            adapter.notifyItemRangeInserted(start, size);
                        }
                    }
                }
                // The filter menu style follows whether the list is limited to one shop.
                if (shopId != null) {
                    filterMenuLayout.showSimpleStyle();
                } else {
                    filterMenuLayout.showFullStyle();
                }
                setTotal(obj.getNum());
            } catch (Exception ignored) {
            }
        }
    }

    public void setFilterClickListeners() {
        tv_filter_type.setOnClickListener(this);
        tv_filter_brand.setOnClickListener(this);
        tv_filter_address.setOnClickListener(this);
        tv_filter_sort.setOnClickListener(this);
        tv_filter_other.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = new Intent();
        // Each filter screen gets the current rules under dataList, and the overlay view fades in
        // until onActivityResult fades it out.
        intent.putParcelableArrayListExtra("dataList", filterControlBar.getRuleList());
        ViewCompat.animate(transparent_view).alpha(1.0f).start();
        switch (id) {
            case R.id.tv_filter_type:
                intent.setClass(mContext, DeviceFilterActivity.class);
                startActivityForResult(intent, requestCodeDevice);
                break;
            case R.id.tv_filter_address:
                intent.setClass(mContext, AddressFilterActivity.class);
                startActivityForResult(intent, requestCodeAddress);
                break;
            case R.id.tv_filter_brand:
                intent.setClass(mContext, BrandFilterActivity.class);
                startActivityForResult(intent, requestCodeBrand);
                break;
            case R.id.tv_filter_sort:
                intent.setClass(mContext, SortFilterActivity.class);
                startActivityForResult(intent, requestCodeSort);
                break;
            case R.id.tv_filter_other:
                intent.setClass(mContext, OtherFilterActivity.class);
                startActivityForResult(intent, requestCodeOther);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewCompat.animate(transparent_view).alpha(0.0f).start();
        // The device, brand, address and sort screens return one rule under data; the
        // other-filters screen returns a list under dataList, and an empty list changes nothing.
        switch (requestCode) {
            case requestCodeDevice:
            case requestCodeBrand:
            case requestCodeAddress:
            case requestCodeSort:
                if (resultCode == Activity.RESULT_OK) {
                    FilterRule filterRule = data.getParcelableExtra("data");
                    if (filterRule != null) {
                        filterControlBar.addRule(filterRule);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            case requestCodeOther:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<FilterRule> datalist = data.getParcelableArrayListExtra("dataList");
                    if (datalist != null && datalist.size() != 0) {
                        filterControlBar.addRules(datalist);
                        filterControlBar.dispatchRequest();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPragment(EventBusModel event) {
        if (event != null) {
            switch (event.getAction()) {
                // On login, the uid and token go onto the current request and take effect on the
                // next load; no reload is started here.
                case 1101://登录
                    LoginInfo lo = MainApp.getInstance().getLoginInfo();
                    if (lo != null) {
                        if (filterRequest == null) {
                            filterRequest = new FilterRequest();

                        }
                        filterRequest.setUid(lo.getUid());
                        filterRequest.setToken(lo.getToken());

                    }
                    break;
                // On logout, the credentials are cleared and the page is reset to 1, again without
                // a reload.
                case 1102://注销
                    if (filterRequest == null) {
                        filterRequest = new FilterRequest();

                    }
                    filterRequest.setUid(null);
                    filterRequest.setToken(null);
                    filterRequest.setP("1");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVisibleChange(boolean bool) {
        if (bool) {
            // Acts only when the screen becomes visible and the network state differs from the one
            // last recorded in networkIsConnected.
            if (SmsUtil.isNetworkAvailable() != networkIsConnected) {
                buyList = cacheManager.getObject("CACHE_BUYLIST", BuyListEntity.class);
                if (SmsUtil.isNetworkAvailable()) {
                    //网络恢复
                    if (buyList == null) {
                        filterRequest.setP("1");
                        loadData(true);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Gone offline with no cache: rebinding makes the empty row show its offline
                    // image.
                    if (buyList == null) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Records the new state so the next visibility change compares against it.
                networkIsConnected = SmsUtil.isNetworkAvailable();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setPending(boolean bool) {
        pending = bool;
    }

    private void setTotal(int total) {
    }

    /**
     * Scrolls to the top and triggers the same refresh path as a pull-down.
     */
    public void scrollToTopAndRefresh() {
        if (refreshLayout != null) {
            try {
                if (xRecyclerView != null) {
                    xRecyclerView.smoothScrollToPosition(0);
                }
                refreshLayout.autoRefresh();
            } catch (Exception ignored) {
            }
        }
    }
}

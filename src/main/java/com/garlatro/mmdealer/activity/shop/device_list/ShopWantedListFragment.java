/*
 * Fragment that lists a shop's wanted (buy) requests page by page in a pull-to-refresh list, with
 * an optional filter bar and optional per-row operations. Once the view exists, setUp reads the
 * arguments, creates the listeners, gives the filter listener to the filter layout and starts the
 * first page request. fillRequest builds each request from the shared filterRequest, shopId and
 * pageIndex. showList merges the answer into items, which the adapter draws, and broadcasts the
 * total count. Row operations (refresh, edit, delete, detail) arrive by row position through
 * operateListener and act on items.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import android.arch.lifecycle.Observer;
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
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.publish.PublishBuyActivity;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.common.BugViewModel;
import com.garlatro.mmdealer.activity.device.adapter.WantedItemAdapter;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.filterview.FilterIntegratedLayout;
import com.garlatro.mmdealer.view.filterview.FilterRequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.DialogHelper;
import app.util.SmsUtil;
import app.util.ToastUtils;

import api.ApiClient;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopWantedListFragment extends BaseFragment {

    private static final String TAG = "ShopWantedListFragment";

    private WantedItemAdapter adapter;
    private ArrayList<WantedItemModel> items;
    private OperateListener operateListener;
    private OnRefreshLoadmoreListener refreshListener;
    private FilterRequest filterRequest;
    /**
     * Page sent as the p parameter. It is reset to 1 on refresh and otherwise overwritten by the
     * page number each response reports; nothing here increments it.
     */
    private int pageIndex;
    /**
     * Set while a load-more request is pending, so further swipes send nothing. Both callbacks of
     * a non-refresh load clear it.
     */
    private boolean loadingMore;
    /**
     * Shop whose requests are listed. It falls back to the logged-in user's uid when the arguments
     * carry no shopId.
     */
    private String shopId;
    /**
     * 1, the default, shows the filter bar; any other value hides it.
     */
    private int showFilter;
    /**
     * 1 turns on the per-row operation controls; the default is 0.
     */
    private int showOperate;
    private FilterRequestCallback filterListener;

    @BindView(R.id.filterIntegratedLayout)
    FilterIntegratedLayout filterIntegratedLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getContentView() {
        return R.layout.shop_device_list_wanted;
    }

    /**
     * The arguments set here are read only in readArguments, after the view is created.
     */
    public static ShopWantedListFragment newInstance(String shopId) {
        ShopWantedListFragment fragment = new ShopWantedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Meant to be chained after newInstance, writing into the Bundle it set. The value counts only
     * if it is set before the view is created.
     */
    public ShopWantedListFragment setShowOperate(int showOperate) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("showOperate", showOperate);
        return this;
    }

    /**
     * Same pattern as setShowOperate, for the filter bar flag.
     */
    public ShopWantedListFragment setShowFilter(int showFilter) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("showFilter", showFilter);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp();
    }

    /**
     * Order matters. readArguments supplies showOperate and showFilter, and createListeners must
     * run before bindFilterLayout and setupRecyclerView, which hand those listeners out.
     */
    private void setUp() {
        readArguments();
        createListeners();
        bindFilterLayout();
        setupRecyclerView();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments at all, shopId stays null, showOperate stays 0 and the filter bar
        // keeps its layout visibility.
        if (args != null) {
            shopId = args.getString("shopId", null);
            if (shopId == null) {
                shopId = MainApp.getInstance().getLoginInfo().getUid();
            }
            showOperate = args.getInt("showOperate", 0);
            showFilter = args.getInt("showFilter", 1);
            filterIntegratedLayout.setVisibility(showFilter == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void createListeners() {
        refreshListener = new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The guard drops extra load-more swipes until the pending page answers; the
                // spinner is stopped right away in either case.
                if (!loadingMore) {
                    loadingMore = true;
                    loadList(false);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and showList then replaces the list contents.
                pageIndex = 1;
                recyclerView.setVisibility(View.GONE);
                loadList(true);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        };

        operateListener = new OperateListener() {
            @Override
            public void onOperate(int operateId, String operateName, int position) {
                // Ids not listed here do nothing.
                switch (operateId) {
                    // For id 61 the entry's text decides. A plain refresh calls the server, while
                    // the already-refreshed state only shows a toast saying a refresh is allowed
                    // once in 24 hours.
                    case 61:
                        if (operateName.equals("刷新")) {
                            refreshItem(position);
                        } else if (operateName.equals("已刷新")) {
                            ToastUtils.show("24小时内只能刷新一次");
                        }
                        break;
                    case 63:
                        editItem(position);
                        break;
                    case 66:
                        confirmDelete(position);
                        break;
                    case 72:
                        openDetail(position);
                        break;
                }
            }
        };
        filterListener = new FilterRequestCallback() {
            @Override
            public void onFilterRequest(FilterRequest request) {
                Log.i(TAG, "onFilterRuleChanged: newRequest= " + request);
                // Storing the new request and calling autoRefresh triggers onRefresh, so the
                // filtered results start again from page 1.
                filterRequest = request;
                smartRefreshLayout.autoRefresh();
            }
        };
    }

    private void bindFilterLayout() {
        filterIntegratedLayout.setFragment(this);
        filterIntegratedLayout.setOnFilterRuleChangedListener(filterListener);
    }

    private void setupRecyclerView() {
        items = new ArrayList<>();
        // The adapter shares the items list, so each change to items must be followed by the
        // matching notify call. The adapter is attached to the view only in showList, after the
        // first successful answer.
        adapter = new WantedItemAdapter(mContext, items);
        adapter.setOperateListener(operateListener);
        adapter.setEmptyText("当前暂无求购设备");
        if (showOperate == 1) {
            adapter.setShowOp(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        smartRefreshLayout.setOnRefreshLoadmoreListener(refreshListener);

        // The first load takes the append path, with an empty list and a new request object.
        filterRequest = new FilterRequest();
        pageIndex = 1;
        loadList(false);
    }

    private void fillRequest() {
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        // Credentials, shop and page are rewritten before every request, so the same object keeps
        // the filter choices across pages.
        filterRequest.setUid(loginInfo.getUid());
        filterRequest.setToken(loginInfo.getToken());
        filterRequest.setShop_id(shopId);
        filterRequest.setP(pageIndex + "");
    }

    public void loadList(final boolean refresh) {
        recyclerView.setVisibility(View.VISIBLE);
        networkIsConnected = true;
        fillRequest();
        String jsonText = JSON.toJSONString(filterRequest);
        // Retrofit runs these callbacks on the main thread. Both paths stop the matching spinner
        // and clear loadingMore for appends, but only a response that SmsUtil accepts reaches
        // showList, so a failure leaves the list as it was.
        ApiClient.getService().getBuyList(jsonText).enqueue(new Callback<BaseResponse<BaseListResponse<WantedItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<WantedItemModel>>> call, Response<BaseResponse<BaseListResponse<WantedItemModel>>> response) {
                if (!refresh) {
                    loadingMore = false;
                }
                // Skipped when the view field is null, as it is after unbinding.
                if (smartRefreshLayout != null) {
                    if (refresh) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }
                if (SmsUtil.isResponseOk(response)) {
                    BaseListResponse<WantedItemModel> data = response.body().getData();
                    showList(data, refresh);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<WantedItemModel>>> call, Throwable t) {
                if (!refresh) {
                    loadingMore = false;
                }
                if (smartRefreshLayout != null) {
                    if (refresh) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    private void showList(BaseListResponse<WantedItemModel> data, boolean refresh) {
        Log.i(TAG, "refreshView: data= " + data);
        // A null payload hides the list without clearing items.
        if (data == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            List<WantedItemModel> thisList = data.getThisList();
            int itemCount = 0;
            // The next load-more sends this server-reported page number back unchanged.
            pageIndex = data.getPage();
            if (refresh) {
                items.clear();
            }
            if (thisList != null && thisList.size() != 0) {
                itemCount = thisList.size();
                items.addAll(thisList);
            }
            // The first successful answer attaches the adapter, which then draws everything; later
            // answers use notify calls.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                if (refresh) {
                    adapter.notifyDataSetChanged();
                } else {
                    if (itemCount > 0) {
                        // Only the appended tail is announced. With 10 rows before and 5 new ones,
                        // items holds 15, so rows 10 to 14 are inserted.
                        adapter.notifyItemRangeInserted(items.size() - itemCount, itemCount);
                    }
                }
            }
            notifyNumberChanged(data.getNum());
        }
    }

    private void notifyNumberChanged(int allNumber) {
        Log.i(TAG, "notifyAllNumberChanged: allNumber= " + allNumber);
        // The payload is the shop id and the total joined by a comma; shop 12 with 30 requests
        // gives "12,30". The event is built with ShopPreviewActivity's class and action 302.
        EventBusModel eventBusModel = new EventBusModel(ShopPreviewActivity.class, 0, shopId + "," + allNumber);
        eventBusModel.setAction(302);
        EventBus.getDefault().post(eventBusModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the filter's selection screen go back to the filter layout
        if (requestCode == 510) {
            filterIntegratedLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshItem(final int position) {
        // This index is looked up at once with no bounds check. The same position is used again
        // when the answer arrives through LiveData observed with this fragment's lifecycle.
        WantedItemModel item = items.get(position);
        int buyId = item.getBuy_id();
        ArrayMap map = ArgumentMap.createMap();
        map.put("buy_id", buyId + "");
        String jsonText = JSON.toJSONString(map);
        new BugViewModel().getPublishStatus(jsonText).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                stopProgressDialog();
                // The server's message is always shown; only status 200 updates the row locally.
                if (response != null) {
                    String info = response.getInfo();
                    int status = response.getStatus();
                    ToastUtils.show(info);
                    if (status == 200) {
                        updateRefreshTime(position);
                    }
                }
            }
        });
    }

    private void updateRefreshTime(int position) {
        // Bounds are checked again because the list may have changed while the request was
        // pending.
        if (position >= 0 && position < items.size()) {
            WantedItemModel item = items.get(position);
            // Stored in epoch seconds, not milliseconds.
            item.setRefresh_time(System.currentTimeMillis() / 1000);
            adapter.notifyItemChanged(position);
        }
    }

    public void editItem(int position) {
        if (position >= 0 && position < items.size()) {
            WantedItemModel item = items.get(position);
            int buyId = item.getBuy_id();
            Intent intent = new Intent(mContext, PublishBuyActivity.class);
            // The buy id is sent as a string under the key "buyid".
            intent.putExtra("buyid", buyId + "");
            startActivity(intent);
        }
    }

    public void confirmDelete(final int position) {
        DialogHelper.create(mContext)
                .showConfirm("确定", "确定删除这条收车信息吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(position);
                    }
                });
    }

    private void deleteItem(final int position) {
        // An invalid position does nothing and opens no progress dialog.
        if (position >= 0 && position < items.size()) {
            startProgressDialog();
            WantedItemModel item = items.get(position);
            int buyId = item.getBuy_id();
            ArrayMap map = ArgumentMap.createMap();
            map.put("buy_id", buyId + "");
            String jsonText = JSON.toJSONString(map);
            // getTertiaryResponse shows the server's info and gives null unless the status is 200.
            new BugViewModel().getTertiaryResponse(jsonText).observe(this, new Observer<BaseResponse>() {
                @Override
                public void onChanged(BaseResponse response) {
                    stopProgressDialog();
                    if (response != null) {
                        // removeItem checks the position again before touching the list.
                        removeItem(position);
                    }
                }
            });
        }
    }

    private void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            // After a removal the rows below shift up by one, so they are rebound to their new
            // positions. With 5 rows and index 1 removed, rows 1 to 3 are refreshed; a list left
            // empty gets a full refresh instead.
            items.remove(position);
            adapter.notifyItemRemoved(position);
            if (!items.isEmpty()) {
                adapter.notifyItemRangeChanged(position, items.size() - position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void openDetail(int position) {
        WantedItemModel item = items.get(position);
        // The detail screen opens with the buy id as a string.
        BuyDetailActivity.start(mContext, item.getBuy_id() + "");
    }
}

/*
 * Shows a paged list of wanted-equipment posts for one shop, with an optional filter bar and
 * per-item actions. Before each call, a single FilterRequest is filled with login credentials,
 * shop id and page, then serialized to JSON and sent. refreshView either replaces itemList or
 * appends to it, then notifies the adapter. Pull-to-refresh, filter changes and REFRESH_ACTION
 * events restart from page 1 and replace the list, while load-more appends and is guarded by
 * loadingMore. The adapter reports row actions as a code plus a position, which are routed to
 * refresh, edit, delete-after-confirm or detail. Server refresh and delete results arrive through
 * BugViewModel LiveData observed with the fragment as owner.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.arch.lifecycle.ViewModelProviders;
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
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.common.BugViewModel;
import com.garlatro.mmdealer.activity.device.adapter.WantedItemAdapter;
import com.garlatro.mmdealer.activity.publish.PublishBuyActivity;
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

import app.sell.PairCallback;

import app.util.DialogHelper;
import app.util.SmsUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class: <class></class>
 * <p>
 * 求购设备列表
 * </p>
 */

public class WantedListFragment extends BaseFragment {

    private static final String TAG = "WantedListFragment";
    @BindView(R.id.filterIntegratedLayout)
    FilterIntegratedLayout filterIntegratedLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built once in initRecyclerView but attached to recyclerView only when the first successful
     * response reaches refreshView.
     */
    private WantedItemAdapter adapter;
    /**
     * Backing list shared with the adapter; its positions are the args values delivered to
     * itemActionListener, and it is nulled in onDestroyView.
     */
    private ArrayList<WantedItemModel> itemList;

    /**
     * Page number sent in each request; reset to 1 for refreshes and otherwise overwritten by the
     * page field of each successful response, never incremented locally.
     */
    private int page;
    /**
     * True while a load-more request is in flight, so repeated onLoadmore callbacks don't stack
     * requests; cleared on response or failure.
     */
    private boolean loadingMore;
    private int showFilter;     //是否显示筛选器
    private String shopId;
    /**
     * Current filter criteria; replaced wholesale on filter changes, with fillRequest stamping
     * credentials, shop and page onto it before every call.
     */
    private FilterRequest request;

    /**
     * 是否显示编辑和刷新
     */
    private int showOperate;

    /**
     * Action code matched in refresh(); an EventBusModel carrying this action and this class as
     * target reloads from page 1.
     */
    public static final int REFRESH_ACTION = 0x340;

    /**
     * 初始化fragment
     *
     * @param shopId 指定店铺id
     * @return
     */
    public static WantedListFragment newInstance(String shopId) {
        // A null shopId is allowed; initArguments then falls back to the logged-in user's uid.
        WantedListFragment fragment = new WantedListFragment();
        Bundle argu = new Bundle();
        argu.putString("shopId", shopId);
        fragment.setArguments(argu);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_device_list_wanted;
    }


    /**
     * 设置是否显示编辑和刷新按钮
     * 1： 显示
     *
     * @param show
     * @return
     */
    public WantedListFragment setShowOperate(int show) {
        // Read only by initArguments during onViewCreated, so call this on an instance from
        // newInstance before it is shown; 1 turns the item operation controls on, any other value
        // leaves them off.
        Bundle argu = getArguments();
        if (argu == null) {
            argu = new Bundle();
        }
        argu.putInt("showOperate", show);
        return this;
    }

    /**
     * 是否显示顶部筛选器
     *
     * @param showFilter 是否显示顶部筛选器
     * @return
     */
    public WantedListFragment setShowFilter(int showFilter) {
        // Read by initArguments; 1, also the default, shows filterIntegratedLayout, and any other
        // value hides it with GONE.
        Bundle argu = getArguments();
        if (argu == null) {
            argu = new Bundle();
        }
        argu.putInt("showFilter", showFilter);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so refresh() receives events only while the
        // view exists.
        EventBus.getDefault().register(this);
        bugViewModel = ViewModelProviders.of(this).get(BugViewModel.class);
        // Order matters: arguments must be read before the adapter is configured, and the
        // listeners must exist before bindFilterLayout and initRecyclerView hand them out.
        initAll();
    }

    private void initAll() {
        initArguments();
        initListeners();
        bindFilterLayout();
        initRecyclerView();
    }

    private void initArguments() {
        Bundle argu = getArguments();
        if (argu != null) {
            // A missing or null shopId falls back to the current login uid, so requests then use
            // the user's own uid as shop id.
            shopId = argu.getString("shopId", null);
            if (shopId == null) {
                shopId = MainApp.getInstance().getLoginInfo().getUid();
            }
            showOperate = argu.getInt("showOperate", 0);
            showFilter = argu.getInt("showFilter", 1);
            filterIntegratedLayout.setVisibility(showFilter == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private OnRefreshLoadmoreListener refreshListener;
    private PairCallback itemActionListener;

    private void initListeners() {
        refreshListener = new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Blocks overlapping load-more calls; finishLoadmore runs at once rather than
                // after the response, so the footer closes before data arrives.
                if (!loadingMore) {
                    loadingMore = true;
                    loadData(false);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and loadData(true) replaces the list instead of
                // appending to it.
                page = 1;
                recyclerView.setVisibility(View.GONE);
                loadData(true);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        };

        itemActionListener = new PairCallback() {
            @Override
            public void onResult(int index, int args) {
                // index selects the action and args is the row position in itemList; unknown codes
                // are ignored.
                switch (index) {
                    case 61:
                        refreshItem(args);
                        break;
                    case 63:
                        editItem(args);
                        break;
                    case 66:
                        confirmDeleteItem(args);
                        break;
                    case 72:
                        openItemDetail(args);
                        break;
                    default:
                        break;
                }
            }
        };

        filterChangeListener = new FilterRequestCallback() {
            @Override
            public void onFilterRequest(FilterRequest newRequest) {
                Log.i(TAG, "onFilterRuleChanged: newRequest= " + newRequest);
                // The new request fully replaces the old one; autoRefresh drives onRefresh, which
                // resets page to 1 and reloads with it.
                request = newRequest;
                smartRefreshLayout.autoRefresh();
            }
        };
    }

    private FilterRequestCallback filterChangeListener;

    private void bindFilterLayout() {
        filterIntegratedLayout.setFragment(this);
        filterIntegratedLayout.setOnFilterRuleChangedListener(filterChangeListener);
    }

    private void initRecyclerView() {
        itemList = new ArrayList<>();
        adapter = new WantedItemAdapter(mContext, itemList);
        adapter.setOperateListener(itemActionListener);
        adapter.setEmptyText("当前暂无求购设备");
        // Only the value 1 enables per-item operation controls; the default 0 leaves them off.
        if (showOperate == 1) {
            adapter.setShowOp(true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        smartRefreshLayout.setOnRefreshLoadmoreListener(refreshListener);
        // request must exist before the first loadData, because fillRequest writes into it.
        request = new FilterRequest();
        page = 1;
        // The first load is sent as an append into the empty list, and refreshView attaches the
        // adapter when it arrives.
        loadData(false);
    }


    private void fillRequest() {
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        request.setUid(loginInfo.getUid());
        request.setToken(loginInfo.getToken());
        request.setShop_id(shopId);
        // The page goes out as a string, so page 3 is sent as "3".
        request.setP("" + page);
    }

    public void loadData(final boolean isRefresh) {
        recyclerView.setVisibility(View.VISIBLE);
        networkIsConnected = true;
        fillRequest();
        // The whole request, including uid and token, is serialized to JSON and sent as one
        // parameter.
        String jsonParam = JSON.toJSONString(request);
        ApiClient.getService().getBuyList(jsonParam).enqueue(new Callback<BaseResponse<BaseListResponse<WantedItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<WantedItemModel>>> call, Response<BaseResponse<BaseListResponse<WantedItemModel>>> response) {
                // Only append requests own the loadingMore flag, so only they clear it.
                if (!isRefresh) {
                    loadingMore = false;
                }
                // A not-ok response or any exception while handling the body leaves the list
                // unchanged.
                try {
                    if (SmsUtil.isResponseOk(response)) {
                        BaseResponse<BaseListResponse<WantedItemModel>> tmp = response.body();
                        refreshView(tmp.getData(), isRefresh);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<WantedItemModel>>> call, Throwable t) {
                // On network failure the list stays as it was, and only the load-more guard is
                // released.
                if (!isRefresh) {
                    loadingMore = false;
                }
            }
        });
    }

    private void refreshView(BaseListResponse<WantedItemModel> data, boolean isRefresh) {
        Log.i(TAG, "refreshView: data= " + data);
        // Null data leaves the list, the page and the adapter untouched.
        if (data != null) {
            List<WantedItemModel> temp = data.getThisList();
            // page takes the server's value, which the next load-more sends back unchanged.
            page = data.getPage();
            if (isRefresh) {
                itemList.clear();
            }
            int addCount = 0;
            if (temp != null && temp.size() != 0) {
                itemList.addAll(temp);
                addCount = temp.size();
            }
            // The first successful response attaches the adapter, which then reads the whole list,
            // so no notify call is needed.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                if (isRefresh) {
                    adapter.notifyDataSetChanged();
                } else if (addCount > 0) {
                    // Only the new tail is announced: with 10 rows present and 10 added,
                    // itemList.size() is 20, so rows 10 through 19 are inserted.
                    adapter.notifyItemRangeInserted(itemList.size() - addCount, addCount);
                }
            }

            // The response's num total is passed to notifyAllNumberChanged, which only logs it.
            int allNumber = data.getNum();
            notifyAllNumberChanged(allNumber);
        }
    }

    private void notifyAllNumberChanged(int allNumber) {
        Log.i(TAG, "notifyAllNumberChanged: allNumber= " + allNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 510 is forwarded, so the filter layout handles its own result.
        if (requestCode == 510) {
            filterIntegratedLayout.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 刷新单个设备
     *
     * @param argu
     */
    public void refreshItem(int argu) {
        // Out-of-range positions are ignored; the same bounds check guards every per-item method
        // below.
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        WantedItemModel tmp = itemList.get(argu);
        if (tmp != null) {
            // refresh_time is in seconds and is compared with the current time in seconds; 14400 s
            // is 4 hours, so a post refreshed 3600 s ago gets the limit toast, while one refreshed
            // 20000 s ago goes to the server.
            long lastRefreshTime = tmp.getRefresh_time();
            // 两次刷新至少间隔4小时
            if ((System.currentTimeMillis() / 1000 - lastRefreshTime) < 14400L) {
                // The refresh_limit text is formatted with 4 as the hour count.
                ToastUtils.showToast(String.format(Locale.CHINA, mContext.getString(R.string.refresh_limit), 4L));
            } else {
                refreshItemOnServer(argu);
            }
        }
    }

    /**
     * 尝试在服务器端标记刷新时间
     *
     * @param argu
     */
    public void refreshItemOnServer(final int argu) {
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        WantedItemModel tmp = itemList.get(argu);
        if (tmp != null) {
            // Only buy_id is sent; the row position argu is kept to update the local row once the
            // server answers.
            final int deviceId = tmp.getBuy_id();
            //尝试向服务器刷新求购信息，本地只记录刷新时间
            ArrayMap arrayMap = ArgumentMap.createMap();
            arrayMap.put("buy_id", "" + deviceId);
            // Normally set in onViewCreated; this fallback builds one directly if it is missing.
            if (bugViewModel == null) {
                bugViewModel = new BugViewModel(ApiClient.getService());
            }
            // Observed with the fragment as lifecycle owner; status 200 stamps the local row, any
            // other status shows the server's info text, and a null response does nothing.
            bugViewModel.getPublishStatus(JSON.toJSONString(arrayMap)).observe(this, basicResponse -> {
                stopProgressDialog();
                if (basicResponse != null) {
                    if (basicResponse.getStatus() == 200) {
                        //标记本地刷新时间
                        markItemRefreshed(argu);
                    } else {
                        showRefreshFailed(basicResponse.getInfo());
                    }
                }
            });
        }
    }

    private BugViewModel bugViewModel;

    private void markItemRefreshed(int argu) {
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        WantedItemModel tmp = itemList.get(argu);
        if (tmp != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            // Stores the current time in seconds, the unit refreshItem compares against, so the
            // 4-hour limit counts from this moment.
            tmp.setRefresh_time(currentTime);
            adapter.notifyItemChanged(argu);
        }
    }

    /**
     * 告知用户刷新失败
     */
    private void showRefreshFailed(String hint) {
        if (!isDetached()) {
            // The server's info text is the message, with a single dismiss button and no action.
            DialogHelper.create(mContext).showAlertWithButton("刷新失败", hint, "我知道了", null);
        }
    }

    /**
     * 编辑求购设备信息
     *
     * @param argu
     */
    public void editItem(int argu) {
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        WantedItemModel tmp = itemList.get(argu);
        if (tmp != null) {
            // The buy id is passed as a string to the publish screen in edit mode; the list itself
            // is not changed here.
            int deviceId = tmp.getBuy_id();
            //跳转到发布页面，并携带参数值
            PublishBuyActivity.launchEdit(getActivity(), "" + deviceId);
        }
    }

    /**
     * 删除本条设备之前需要通过弹出框让用户确认一下
     *
     * @param argu
     */
    public void confirmDeleteItem(final int argu) {
        if (!isDetached()) {
            DialogHelper.create(mContext)
                    .showConfirm("确定", "确定删除这条收车信息吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteItemOnServer(argu);
                        }
                    });
        }
    }


    /**
     * 从服务器删除这条信息
     *
     * @param argu
     */
    private void deleteItemOnServer(final int argu) {
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        WantedItemModel tmp = itemList.get(argu);
        if (tmp != null) {
            // The progress dialog is closed in the observer once the response arrives.
            startProgressDialog();
            int buyId = tmp.getBuy_id();
            ArrayMap<String, String> arrayMap = ArgumentMap.createMap();
            arrayMap.put("buy_id", "" + buyId);
            if (bugViewModel == null) {
                bugViewModel = new BugViewModel(ApiClient.getService());
            }
            // Any non-null response removes the row at the captured position.
            bugViewModel.getTertiaryResponse(JSON.toJSONString(arrayMap)).observe(this, basicResponse -> {
                stopProgressDialog();
                if (basicResponse != null) {
                    //删除列表中的
                    removeItemAt(argu);
                }
            });
        }
    }

    private void removeItemAt(int argu) {
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        itemList.remove(argu);
        adapter.notifyItemRemoved(argu);
        //删除之后，后面的item的索引值需要刷新
        if (!itemList.isEmpty()) {
            // Removing index 2 from 5 rows leaves 4, so positions 2 and 3 are rebound with their
            // new indexes.
            adapter.notifyItemRangeChanged(argu, itemList.size() - argu);
        }else{
            // With no rows left, the whole data set is redrawn.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 打开求购设备的详情
     *
     * @param argu
     */
    private void openItemDetail(int argu) {
        if (itemList == null || argu < 0 || argu >= itemList.size()) {
            return;
        }
        WantedItemModel tmp = itemList.get(argu);
        if (tmp != null) {
            // The detail screen receives buy_id as a string.
            BuyDetailActivity.start(getActivity(), tmp.getBuy_id() + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBusModel eventBusModel) {
        // Events aimed at other classes are ignored; the target is compared with this fragment's
        // runtime class.
        if (getClass().equals(eventBusModel.getTarget())) {
            switch (eventBusModel.getAction()) {
                case REFRESH_ACTION:
                    // Same reset as pull-to-refresh, but the list is not hidden and no refresh
                    // animation runs.
                    page = 1;
                    loadData(true);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            // The list and request are released; the next onViewCreated builds fresh ones in
            // initRecyclerView.
            if (itemList != null) {
                itemList.clear();
                itemList = null;
            }
            if (request != null) {
                request = null;
            }
            try {
                // Detaching the adapter lets it and its rows be released along with the view; any
                // exception here is ignored.
                recyclerView.setAdapter(null);
                recyclerView.removeAllViews();
            } catch (Exception e) {
            }
        }
    }
}

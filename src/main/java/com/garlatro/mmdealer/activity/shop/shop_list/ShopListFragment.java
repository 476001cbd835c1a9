/*
 * Shows a paged, pull-to-refresh list of users in one of three modes chosen by the factory
 * methods: a shop's following list (81), its followers (82), or the sellers of a device (83). Once
 * the view exists, the arguments are validated and an automatic refresh calls loadData. loadData
 * builds the mode's request in createPageCall and observes its LiveData result against this
 * fragment's lifecycle. Each successful page becomes UserInfo rows in the userList the adapter
 * displays, and the total count is posted over EventBus. Follow and unfollow taps come back from
 * the adapter through onCareClick and update single rows in place.
 */
package com.garlatro.mmdealer.activity.shop.shop_list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.shop.ShopMainFragment;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.ShopItemModel;
import com.garlatro.mmdealer.model.normal.UserInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.manager.ImChatManager;

import api.ApiClient;
import api.ApiResult;

import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;


public class ShopListFragment extends BaseFragment implements ShopListAdapter.OnCareClickListener {

    private static final String TAG = "ShopListFragment";
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    /**
     * Page sent as "p" in the next request. A refresh resets it to 1; otherwise it is replaced by
     * the page value the server returns, so load-more sends whatever the server last reported.
     */
    private int page = 1;
    /**
     * Blocks overlapping load-more requests. It is set before loading and cleared when a
     * non-refresh result arrives.
     */
    private boolean loadingMore;

    //mode 设置关注列表，粉丝还是销售
    private int mode;
    /**
     * Set only in modes 81 and 82; mode 83 fills sellId instead.
     */
    private String shopId;
    private String sellId;
    private ShopListAdapter adapter;
    /**
     * Rows shown by the adapter. After setData, loads and care actions change this list and then
     * call the adapter's notify methods.
     */
    private ArrayList<UserInfo> userList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /*
    * mode:81关注
    *      82粉丝
    *      83销售
    *
    * id:销售是设备id
    * */
    public static ShopListFragment newFollowingInstance(String shopId) {
        // Builds a following-list fragment keyed by shop id; readArguments rejects it later if the
        // id is null.
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putInt("mode", 81);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShopListFragment newFollowerInstance(String shopId) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putInt("mode", 82);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode 83 stores its id under "sell_id", not "shop_id", and readArguments and createPageCall
     * read that key for it.
     */
    public static ShopListFragment newSellerInstance(String sellId) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("sell_id", sellId);
        args.putInt("mode", 83);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_list_fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    private void setupList() {
        // If the arguments are missing or incomplete, nothing is set up: no adapter, no listener
        // and no load.
        if (readArguments()) {
            adapter = new ShopListAdapter(mContext,this);
            // The empty-state image and text depend on mode, so readArguments must already have
            // run.
            setEmptyView();
            userList = new ArrayList<>();
            adapter.setData(userList);
            // Only the following list switches the adapter into care mode.
            if (mode == 81) {
                adapter.setCareMode(true);
            }
            // The adapter is not attached yet. The first response or failure attaches it, and
            // onResponse uses that to recognise the first load.
            xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    // Only one load-more request runs at a time; the observer resets the flag.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadData(false,true);
                    }
                    // The footer is finished right away, before the request completes.
                    if (refreshLayout != null){refreshLayout.finishLoadmore();}
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Resetting the page makes the refresh request the first page, and onFailure
                    // uses page 1 to decide whether to show the offline view.
                    page = 1;
                    loadData(true,true);
                    if (refreshLayout != null){refreshLayout.finishRefresh();}
                }
            });

            // Triggers onRefresh, which performs the initial load.
            refreshLayout.autoRefresh();//第一次自动刷新
        }
    }

    /**
     * Returns true only when a mode is present and any id that mode needs is non-null. For
     * example, mode 82 with no "shop_id" gives false. A mode other than 81–83 passes without
     * reading an id.
     */
    private boolean readArguments() {
        boolean flag = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            mode = arguments.getInt("mode", -1);
            if (mode != -1) {
                switch (mode) {
                    case 81:
                    case 82:
                        shopId = arguments.getString("shop_id");
                        if (shopId == null) {
                            flag = false;
                        }
                        break;
                    case 83:
                        sellId = arguments.getString("sell_id");
                        if (sellId == null) {
                            flag = false;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * Each call issues a fresh request from createPageCall and observes it with this fragment as
     * lifecycle owner, so no result is delivered after the fragment is destroyed.
     */
    public void loadData(final boolean isRefresh,boolean showLoading) {
        createPageCall().observe(this, new Observer<ApiResult<BaseResponse<ShopListResponse>>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse<ShopListResponse>> result) {
                // Only load-more requests hold the loadingMore flag, so only they release it, on
                // success and failure alike.
                if (!isRefresh) {
                    loadingMore = false;
                }
                // A null data field counts as a failure; the body's status is checked in
                // onResponse.
                if (result.data != null) {
                    onResponse(result.data);
                } else {
                    onFailure();
                }
            }

            public void onResponse(BaseResponse<ShopListResponse> response) {
                try {
                    if (response != null) {
                        int status = response.getStatus();
                        String info = response.getInfo();
                        // A status of 500 or above only shows the server's message and leaves the
                        // list unchanged.
                        if (status >= 500) {
                            ToastUtils.show(info);
                        } else if (status == 200 || xRecyclerView.getAdapter() == null) {
                            // Reached for status 200, or for any status below 500 while the
                            // adapter is still unattached, so the first load always tries to read
                            // data.
                            ShopListResponse listResponse = response.getData();
                            ArrayList<ShopItemModel> list = listResponse.getThisList();
                            // The server's page replaces the local counter, and a page of 0
                            // becomes 32767. The next load-more sends this value unchanged.
                            page = listResponse.getPage();
                            if (page == 0) {
                                page = 32767;
                            }
                            // A refresh drops the old rows before adding new ones; load-more
                            // appends.
                            if (isRefresh) {
                                userList.clear();
                            }
                            // size counts only the rows this response appends. For example, with
                            // 20 rows held and 10 arriving, notifyItemRangeInserted(20, 10) is
                            // called.
                            int size = 0;
                            if (list != null && list.size() != 0) {
                                for (ShopItemModel item : list) {
                                    userList.add(new UserInfo(item));
                                }
                                size = list.size();
                            }

                            // The first successful response attaches the adapter, which draws the
                            // whole list, so no notify call is needed.
                            if (xRecyclerView.getAdapter() == null) {
                                xRecyclerView.setAdapter(adapter);
                            } else {
                                if (isRefresh) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (size > 0) {
                                        adapter.notifyItemRangeInserted(userList.size() - size, size);
                                    }
                                }
                            }

                            // Runs on every successful page, refresh or load-more, with the total
                            // from the response.
                            notifyNumberChanged(listResponse.getNum());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from a null getData(), is printed and the
                    // result ignored. Rows already added to userList stay there.
                    e.printStackTrace();
                }
            }

            public void onFailure() {
                // The offline empty state appears only when a first-page load fails with no
                // network; any other failure changes nothing.
                if (page == 1) {
                    if (!SmsUtil.isNetworkAvailable()) {
                        adapter.setEmptyImage(R.mipmap.img_off_the_net);
                        adapter.setEmptyText(R.string.string_off_net);
                        // Attaches the adapter if no response has done so yet; otherwise redraws
                        // so the new empty image and text show.
                        if (xRecyclerView.getAdapter() == null) {
                            xRecyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
    /**
     * Sends a follow request. On success with status 3 and a valid position, that row's care
     * status becomes 2 and only that row is redrawn; every other success triggers a full refresh.
     * For example, following from status 0 reloads the list, while status 3 at position 4 updates
     * row 4 alone.
     */
    private void careShop(int shopId, final int status, final int position) {
        ArrayMap<String, Object> arrayMap = ArgumentMap.createMap();
        // The id is sent as a string inside a JSON body built from ArgumentMap's map.
        arrayMap.put("shop_id", shopId + "");
        String json = JSON.toJSONString(arrayMap);
        ApiClient.getService().addShopFollow(json).observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                try {
                    if (response.data != null) {
                        ToastUtils.show(response.data.getInfo());
                        // The bounds check keeps a position outside the current list from reaching
                        // userList.get.
                        if (3 == status && position >= 0 && position < userList.size()) {
                            UserInfo model = userList.get(position);
                            if (model != null) {
                                model.setCareStatus(2);
                                if (null != adapter) {
                                    adapter.notifyItemChanged(position);
                                    // Returning here skips the full refresh below.
                                    return;
                                }
                            }
                        }
                        // Reached for status 0, or when the position is out of range, the row is
                        // null or there is no adapter.
                        if (refreshLayout != null){refreshLayout.autoRefresh();}
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The parameter order differs from careShop: position comes before status.
     */
    private void cancelCare(int shopId, final int position, final int status) {
        ArrayMap<String, Object> arrayMap = ArgumentMap.createMap();
        arrayMap.put("shop_id", shopId + "");
        String json = JSON.toJSONString(arrayMap);
        ApiClient.getService().removeShopFollow(json).observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                try {
                    if (response.data != null) {
                        ToastUtils.show(response.data.getInfo());
                        // The row is updated only while a view holder exists at that position;
                        // otherwise the list is left as it is until the next refresh.
                        if (xRecyclerView.findViewHolderForAdapterPosition(position) != null && adapter!=null) {
                            // On the following list the unfollowed shop is removed and the rows
                            // after it are rebound; in other modes the row stays with care status
                            // 3.
                            if (mode == 81) {
                                userList.remove(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyItemRangeChanged(position, userList.size());
                            } else {
                                userList.get(position).setCareStatus(3);
                                adapter.notifyItemChanged(position);
                            }

                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onCareClick(final int shopId, final int status, final int position) {

        // Status 0 or 3 follows directly; any other status asks for confirmation before
        // unfollowing.
        if (status == 0 || status == 3) {
            Log.i(TAG, "onClick_care:status = " + status + "----" + position);
            careShop(shopId, status,position);
        } else {
            new AlertDialog.Builder(mContext).setTitle(R.string.quxiaoguanzhu)
                    .setMessage(R.string.querenbuzaiguanzhu)
                    .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the position captured at tap time; cancelCare checks that a
                            // view holder still exists there.
                            cancelCare(shopId, position, status);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void openUserPage(int id,String name) {
        // Starts a private chat from the host activity, passing the user id as a string.
        ImChatManager.getInstance().startPrivateChat2(getActivity(),String.valueOf(id),name);
    }

    /**
     * Sets the empty-state image and text for the mode; any other mode keeps the adapter's
     * defaults.
     */
    private void setEmptyView() {
        switch (mode) {
            case 81:
                adapter.setEmptyImage(R.mipmap.img_no_attention);
                adapter.setEmptyText(R.string.nihaimyguanzhu);
                break;
            case 82:
                adapter.setEmptyImage(R.mipmap.img_no_atte);
                adapter.setEmptyText(R.string.haimyyourguanzhu);
                break;
            case 83:
                adapter.setEmptyImage(R.mipmap.img_no_attention);
                // Mode 83 uses a literal text instead of a string resource.
                adapter.setEmptyText("该设备没有被任何人分销");
                break;
        }
    }

    /**
     * Picks the endpoint by mode and sends the mode's id plus the current page as "p". For
     * example, mode 82 with shopId "7" and page 1 calls getShopFans with shop_id "7" and p "1",
     * alongside any entries createMap supplies. Returns null for any other mode.
     */
    private LiveData<ApiResult<BaseResponse<ShopListResponse>>> createPageCall() {
        ArrayMap<String, Object> postData = ArgumentMap.createMap();
        LiveData<ApiResult<BaseResponse<ShopListResponse>>> call = null;
        switch (mode) {
            case 81:
                postData.put("shop_id", shopId);
                postData.put("p", page + "");
                call = ApiClient.getService().getShopFollows(JSON.toJSONString(postData));
                break;
            case 82:
                postData.put("shop_id", shopId);
                postData.put("p", page + "");
                call = ApiClient.getService().getShopFans(JSON.toJSONString(postData));
                break;
            case 83:
                postData.put("sell_id", sellId);
                postData.put("p", page + "");
                call = ApiClient.getService().getLaterDistributions(JSON.toJSONString(postData));
                break;
        }
        return call;
    }

    /**
     * Posts "shopId,number" to ShopMainFragment and ShopPreviewActivity, with actions 205 and 401
     * for the following list and 206 and 402 for followers. For example, shop 7 with 12 entries
     * sends "7,12". Mode 83 posts nothing.
     */
    private void notifyNumberChanged(int number) {
        Log.i(TAG, "notifyAllNumberChanged: ");
        if (!StringUtils.isEmpty(shopId)) {
            String data = shopId + "," + number;
            if (mode == 81) {
                EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 0, data);
                eventBusModel.setAction(205);
                EventBus.getDefault().post(eventBusModel);

                eventBusModel = new EventBusModel(ShopPreviewActivity.class, 0, data);
                eventBusModel.setAction(401);
                EventBus.getDefault().post(eventBusModel);
            } else if (mode == 82) {
                EventBusModel eventBusModel = new EventBusModel(ShopMainFragment.class, 0, data);
                eventBusModel.setAction(206);
                EventBus.getDefault().post(eventBusModel);

                eventBusModel = new EventBusModel(ShopPreviewActivity.class, 0, data);
                eventBusModel.setAction(402);
                EventBus.getDefault().post(eventBusModel);
            }
        }
    }

}

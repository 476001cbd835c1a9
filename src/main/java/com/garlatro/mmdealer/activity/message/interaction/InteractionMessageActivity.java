/*
 * Shows a paged list of interaction messages from the interactive-notices service and opens the
 * matching screen when a row's button or content block is tapped. On create it checks the network
 * and either shows the no-internet layer with a reload hook, or sets up the list and starts a
 * refresh. Refresh and load-more both go through loadMessages, which writes the page into the
 * shared params map, sends it as JSON, and replaces or appends rows in the messages list that the
 * adapter also holds. Taps come back from the adapter as a position plus a click type, are decoded
 * from the row's args JSON and routed to a handler, and the row is then marked read.
 */
package com.garlatro.mmdealer.activity.message.interaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.MessageArgs;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import app.manager.ImChatManager;

import app.util.SmsUtil;
import app.util.ToastUtils;

import app.util.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InteractionMessageActivity extends BaseActivity implements InteractionMessageAdapter.OnItemClickListener {

    /**
     * Exactly one of these two layers is visible at a time; checkNetworkAndLoad and its reload
     * callback always switch them together.
     */
    @BindView(R.id.layer_content)
    View layer_content;
    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Built once in setupList but attached to recyclerView only inside the first successful
     * response; later responses notify it instead.
     */
    private InteractionMessageAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changes made here are what the adapter
     * renders; it is changed only inside Retrofit callbacks, which Android delivers on the main
     * thread.
     */
    private ArrayList<MessageCommonResponse> messages;
    /**
     * Request parameters: the base set from ArgumentMap plus the page under key "p", written just
     * before each request.
     */
    private ArrayMap<String, Object> params;
    /**
     * Set to 1 on refresh and otherwise overwritten with the page each successful response
     * reports; load-more sends this value unchanged, so the server's reply decides which page is
     * asked for next.
     */
    private int page;
    /**
     * Stops overlapping load-more requests: set before the request and cleared in both the
     * response and failure callbacks, but only for non-refresh loads.
     */
    private boolean loadingMore;

    @Override
    protected int getContentView() {
        return R.layout.mine_message_interaction;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkNetworkAndLoad();
    }

    /**
     * setupList runs only after a positive network check; when offline, the content layer is
     * hidden and a toast is shown.
     */
    private void checkNetworkAndLoad() {
        if (SmsUtil.isNetworkAvailable()) {
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            setupList();
        } else {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            // The callback repeats the check inline instead of calling checkNetworkAndLoad, so a
            // retry that is still offline only toasts and does not register the listener again.
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        setupList();
                    } else {
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }
                }
            });
        }
    }

    /**
     * Creates a fresh list and adapter and wires refresh and load-more; the closing autoRefresh
     * triggers onRefresh, which loads page 1.
     */
    private void setupList() {
        params = ArgumentMap.getInstance().getBaseParams();
        messages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InteractionMessageAdapter(mContext, messages);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyIcon(R.mipmap.ic_empty_message);
        adapter.setEmptyText(getString(R.string.no_message_2));

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A load-more that arrives while one is in flight is dropped, but the footer is
                // still finished below.
                if (!loadingMore) {
                    loadingMore = true;
                    params.put("p", page);
                    loadMessages(false, true);
                }
                // finishLoadmore runs at once, not when the request completes, so the footer
                // closes before any data arrives.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 and does not check or reset loadingMore.
                page = 1;
                params.put("p", page);
                loadMessages(true, true);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

        smartRefreshLayout.autoRefresh();
    }

    /**
     * refresh chooses between replacing and appending rows; params is serialized with fastjson at
     * call time, so the "p" written just before the call is the page sent.
     */
    private void loadMessages(final boolean refresh, boolean isShowLoading) {
        Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call = ApiClient.getService().getInteractiveNotices(com.alibaba.fastjson.JSON.toJSONString(params));
        call.enqueue(new Callback<BaseResponse<BaseListResponse<MessageCommonResponse>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call, Response<BaseResponse<BaseListResponse<MessageCommonResponse>>> response) {
                // Only load-more calls release the guard here; a refresh leaves it as it was.
                if (!refresh) {
                    loadingMore = false;
                }
                // A null data wrapper or body throws inside this try and is only logged; by then
                // the load-more guard has already been released.
                try {
                    // Non-OK responses are dropped without notice; a status of 500 or above shows
                    // the server's info text and leaves the list untouched.
                    if (SmsUtil.isResponseOk(response)) {
                        if (response.body().getStatus() >= 500) {
                            ToastUtils.showToast(response.body().getInfo());
                        } else {
                            BaseListResponse<MessageCommonResponse> messageWrapper = response.body().getData();
                            ArrayList<MessageCommonResponse> messageList = messageWrapper.getThisList();
                            // The reported page becomes the "p" sent by the next load-more.
                            page = messageWrapper.getPage();
                            if (refresh) {
                                // Rows are cleared only after a good response, so a failed refresh
                                // keeps the old rows on screen.
                                messages.clear();
                            }
                            int count = 0;
                            if (messageList != null && messageList.size() != 0) {
                                messages.addAll(messageList);
                                count = messageList.size();
                            }
                            // The first success attaches the adapter; after that a refresh redraws
                            // everything and a load-more notifies only the appended range.
                            // Example: 10 rows plus 5 new ones gives messages.size() 15 and
                            // notifyItemRangeInserted(10, 5).
                            if (recyclerView.getAdapter() == null) {
                                recyclerView.setAdapter(adapter);
                            } else {
                                if (refresh) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (count > 0) {
                                        adapter.notifyItemRangeInserted(messages.size() - count, count);
                                    }
                                }
                            }
                            // Posted to the default EventBus after every successful page, even an
                            // empty one, with code 1108 and no payload.
                            EventBusModel model = new EventBusModel(Object.class, 1108, null);
                            EventBus.getDefault().post(model);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call, Throwable t) {
                if (!refresh) {
                    loadingMore = false;
                }
            }
        });
    }

    /**
     * Removes the page key so the params map no longer holds "p" once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (params != null) {
            params.remove("p");
        }
    }

    /**
     * The position comes from a view tag set at bind time, so it is range-checked against the
     * current list before use; the args JSON is parsed again here and the tap is ignored if it
     * does not parse.
     */
    @Override
    public void onItemClick(int position, int clickType) {
        Log.i(TAG, "onItemClick: position= " + position + ",clickType= " + clickType);
        if (position < 0 || position >= messages.size()) {
            return;
        }
        MessageCommonResponse response = messages.get(position);
        if (response == null) {
            return;
        }
        String argsJson = response.getArgs();
        MessageArgs args = null;
        try {
            args = com.alibaba.fastjson.JSON.parseObject(argsJson, MessageArgs.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        if (args == null) {
            return;
        }
        // CLICK_SHOP does nothing, CLICK_CHAT opens a private chat with the shop, and CLICK_CALL
        // starts a call through MikangCallManager; an unmatched click type does nothing, yet the
        // row is still marked read below.
        switch (clickType) {
            case InteractionMessageAdapter.CLICK_BUY_DETAIL:
                openBuyDetail(args);
                break;
            case InteractionMessageAdapter.CLICK_SELL_DETAIL:
                openSellDetail(args);
                break;
            case InteractionMessageAdapter.CLICK_CALL_SELL_DETAIL:
                openCallSellDetail(args);
                break;
            case InteractionMessageAdapter.CLICK_SHOP:
                doNothing(args);
                break;
            case InteractionMessageAdapter.CLICK_CHAT:
                openShopDetail(args);
                break;
            case InteractionMessageAdapter.CLICK_CALL:
                callShop(args);
                break;
        }

        // 设置已读并通知UI更新
        messages.get(position).setIs_read(1);
        // Rebinds only this row so its badge switches to the read state.
        adapter.notifyItemChanged(position);
    }

    /**
     * The id is turned into a String by concatenation with an empty string; nothing opens when buy
     * info is missing.
     */
    private void openBuyDetail(MessageArgs messageArgs) {
        WantedItemModel wantedItemModel = messageArgs.getBuy_info();
        if (wantedItemModel != null) {
            BuyDetailActivity.start(mContext, "" + wantedItemModel.getBuy_id());
        }
    }

    private void openSellDetail(MessageArgs messageArgs) {
        SellItemModel sellItemModel = messageArgs.getSell_info();
        if (sellItemModel != null) {
            NewSellDetailActivity.start(mContext, "" + sellItemModel.getSell_id());
        }
    }

    /**
     * Opens the same sell detail screen as openSellDetail, reached through the
     * CLICK_CALL_SELL_DETAIL type.
     */
    private void openCallSellDetail(MessageArgs messageArgs) {
        SellItemModel sellItemModel = messageArgs.getSell_info();
        if (sellItemModel != null) {
            NewSellDetailActivity.start(mContext, "" + sellItemModel.getSell_id());
        }
    }

    /**
     * The shop id is passed as a String together with the shop name; nothing happens when shop
     * info is missing.
     */
    private void openShopDetail(MessageArgs messageArgs) {
        ShopDetailsResponse detailsResponse = messageArgs.getShop_info();
        if (detailsResponse != null) {
            ImChatManager.getInstance().startPrivateChat2(mActivity, String.valueOf(detailsResponse.getShop_id()), detailsResponse.getShopname());
        }
    }

    /**
     * Handler for CLICK_SHOP; its body is empty, so such a tap only marks the row read.
     */
    private void doNothing(MessageArgs messageArgs) {

    }

    private void callShop(MessageArgs messageArgs) {
        ShopDetailsResponse detailsResponse = messageArgs.getShop_info();
        if (detailsResponse != null) {
            // The shop id is passed as both the client id and the password, with the shop phone as
            // the number to call.
            String clientId = "" + detailsResponse.getShop_id();
            String password = "" + detailsResponse.getShop_id();
            String phoneNum = detailsResponse.getShoptel();
            MikangCallManager.create().start(this, "call", clientId, password, phoneNum);
        }
    }

}

/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, and opens each
 * message's target screen after marking it read. Loading follows a connectivity check, then
 * setupListAndRefresh and an automatic refresh. Both gestures write the page into the params map
 * as "p" and call loadMessages. That method merges the reply into messages, attaches or notifies
 * the adapter, and posts an EventBus event. Row clicks come back through onItemClick, which asks
 * MessageViewModel to mark the message read. Once that reply is non-null, it opens the screen
 * named by the message's aims and redraws the row as read.
 */
package com.garlatro.mmdealer.activity.message.system;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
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
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.message.MessageViewModel;
import com.garlatro.mmdealer.activity.mine.bean.MineBeanActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.manager.AutonymStatus;

import app.util.AdvInfoUtil;
import app.util.SmsUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemMessageActivity extends BaseActivity implements SystemMessageAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private ArrayList<MessageCommonResponse> messages;
    /**
     * Page sent as "p". A refresh resets it to 1, and each applied reply replaces it with the page
     * value it carries.
     */
    private int page;
    /**
     * Set while a load-more is pending so a second one is ignored. Only load-more replies and
     * failures clear it.
     */
    private boolean loadingMore;
    private SystemMessageAdapter adapter;
    /**
     * Request map taken from ArgumentMap's base params. This screen writes "p" into it before
     * every load and removes it in onDestroy.
     */
    private ArrayMap<String, Object> params;

    /**
     * Obtained through ViewModelProviders for this activity and used only to mark messages read.
     */
    private MessageViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.mine_message_system;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        checkNetworkAndLoad();
    }

    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    @BindView(R.id.layer_content)
    View layer_content;

    private void checkNetworkAndLoad() {
        // With no network, setup waits until the no-internet layer's reload finds a connection.
        // Until then params, messages and adapter stay null.
        if (!SmsUtil.isNetworkAvailable()) {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        setupListAndRefresh();
                    } else {
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }
                }
            });
            return;

        }
        layer_content.setVisibility(View.VISIBLE);
        layer_no_internet.setVisibility(View.GONE);
        setupListAndRefresh();
    }

    private void setupListAndRefresh() {
        params = ArgumentMap.getInstance().getBaseParams();
        messages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list reaches the adapter through its constructor, and this activity registers itself
        // to receive row clicks.
        adapter = new SystemMessageAdapter(mContext, messages);
        adapter.setItemClickListener(this);
        adapter.setEmptyIcon(R.mipmap.ic_empty_message);
        adapter.setEmptyText(getString(R.string.no_message_2));
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!loadingMore) {
                    loadingMore = true;
                    // Load-more sends whatever page the last applied reply set, stored as a number
                    // rather than a string.
                    params.put("p", page);
                    loadMessages(false, true);
                }
                // The footer is finished immediately, not when the reply arrives.
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over at page 1, and its reply clears the list before adding
                // rows.
                page = 1;
                params.put("p", page);
                loadMessages(true, true);
                if (refreshlayout != null) {
                    refreshlayout.finishRefresh();
                }
            }
        });
        smartRefreshLayout.autoRefresh();
    }

    private void loadMessages(boolean reset, boolean finish) {
        // The whole params map, base entries plus "p", is sent as one JSON string.
        api.ApiClient.getService().getSystemNotices(JSON.toJSONString(params))
                     .enqueue(new Callback<BaseResponse<BaseListResponse<MessageCommonResponse>>>() {
                         @Override
                         public void onResponse(Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call, Response<BaseResponse<BaseListResponse<MessageCommonResponse>>> response) {
                             // Only load-more calls clear the flag. They do it before any early
                             // return, so a rejected reply still re-enables load-more.
                             if (!reset) {
                                 loadingMore = false;
                             }
                             try {
                                 if (!SmsUtil.isResponseOk(response)) {
                                     return;
                                 }
                                 int status = response.body().getStatus();
                                 // A status of 500 or higher shows the server's info text and
                                 // skips both the list update and the event.
                                 if (status >= 500) {
                                     ToastUtils.showToast(response.body().getInfo());
                                     return;
                                 }
                                 // Any status below 500 is applied, with no separate check for
                                 // 200.
                                 BaseListResponse<MessageCommonResponse> baseList = response.body().getData();
                                 ArrayList<MessageCommonResponse> infoList = baseList.getThisList();
                                 page = baseList.getPage();
                                 if (reset) {
                                     messages.clear();
                                 }
                                 int count = 0;
                                 if (infoList != null && infoList.size() != 0) {
                                     messages.addAll(infoList);
                                     count = infoList.size();
                                 }
                                 // The first applied reply attaches the adapter, which then reads
                                 // the whole list. Later replies notify a full change on refresh,
                                 // or an insert at the tail on load-more: 15 rows plus 5 new gives
                                 // an insert of 5 at position 15.
                                 if (recyclerView.getAdapter() == null) {
                                     recyclerView.setAdapter(adapter);
                                 } else if (reset) {
                                     adapter.notifyDataSetChanged();
                                 } else if (count > 0) {
                                     int positionStart = messages.size() - count;
                                     adapter.notifyItemRangeInserted(positionStart, count);
                                 }
                                 // Posted after every applied reply, even one with no rows,
                                 // carrying code 1108 and a null payload.
                                 EventBusModel model = new EventBusModel(Object.class,
                                                                         1108, null);
                                 EventBus.getDefault().post(model);
                             } catch (Exception e) {
                                 // Any exception is logged; list changes made before it stay in
                                 // place.
                                 Log.e(TAG, "loadMessages: failed to apply response", e);
                             }
                         }

                         @Override
                         public void onFailure(Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call, Throwable t) {
                             // A failure shows nothing and only unlocks load-more.
                             if (!reset) {
                                 loadingMore = false;
                             }
                         }
                     });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // params is still null if the screen closed before a network check passed. Otherwise the
        // "p" entry this screen wrote is removed from the map.
        if (params != null) {
            params.remove("p");
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is the one reported on click. The message's info_id and aims are read now and
        // passed to the mark-read call.
        MessageCommonResponse commonResponse = messages.get(position);
        markReadAndOpen(position, commonResponse.getInfo_id(), commonResponse.getAims());
    }

    private void markReadAndOpen(int postion, String info_id, String aim) {
        // A fresh local map holding only info_id, separate from the params field that carries the
        // list's paging.
        ArrayMap<String,Object> params = ArgumentMap.createMap();
        params.put("info_id", info_id + "");
        String json = JSON.toJSONString(params);
        // Each click registers a new observer on the LiveData returned by markRead, using the
        // owner from getViewLifeCycleOwner.
        viewModel.markRead(json).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleMarkReadResult((BaseResponse) o);
            }

            public void handleMarkReadResult(@Nullable BaseResponse response) {
                // A null result does nothing: the row stays unread and no screen opens. Otherwise
                // the target opens first, then the row is marked read and redrawn.
                if (response != null) {
                    jumpToAimActivity(aim);
                    messages.get(postion).setIs_read(1);
                    adapter.notifyItemChanged(postion);
                }
            }
        });
    }

    private void jumpToAimActivity(String aim) {
        Log.i(TAG, "jumpToAimActivity: " + aim);
        // A message without aims opens nothing.
        if (aim == null) {
            return;
        }
        boolean hasJumped = true;
        switch (aim) {
            // "realname" calls AutonymStatus.start(0), "withdraw" opens MineBeanActivity and
            // "dealer" opens nothing. Any other value falls through to AdvInfoUtil.handleAction.
            case "realname":
                AutonymStatus.getInstance(mContext).start(0);
                break;
            case "withdraw":
                mContext.startActivity(new Intent(mContext, MineBeanActivity.class));
                break;
            case "dealer":
                // nothing to open for dealer messages
                break;
            default:
                hasJumped = false;
                break;
        }
        // Only aims not matched above reach handleAction; an aims value of "xyz", for example, is
        // passed to it unchanged.
        if (!hasJumped) {
            AdvInfoUtil.handleAction(mContext, aim);
        }
    }

}

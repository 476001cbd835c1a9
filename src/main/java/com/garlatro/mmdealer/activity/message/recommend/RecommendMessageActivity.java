/*
 * Shows a paged list of recommendation messages with pull-to-refresh and load-more. onCreate
 * checks connectivity first. With no network it shows a no-internet layer whose reload button
 * repeats the check; otherwise it goes straight to setupListAndRefresh. That method builds the
 * adapter and list and triggers an automatic refresh. Both gestures then go through loadMessages,
 * which sends the page number and merges the reply into messages. The adapter is attached to the
 * RecyclerView only when the first usable reply arrives, and page and loadingMore are shared
 * between the refresh listener and the network callbacks.
 */
package com.garlatro.mmdealer.activity.message.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.Logger;
import app.util.SmsUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐消息
 * */
public class RecommendMessageActivity extends BaseActivity {

    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    @BindView(R.id.layer_content)
    View layer_content;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private RecommendMessageAdapter adapter;
    /**
     * Rows handed to the adapter. A refresh reply clears it before adding; a load-more reply
     * appends to its end.
     */
    private ArrayList<MessageCommonResponse> messages;
    /**
     * Page number sent as "p". A refresh sets it to 1, and each applied reply overwrites it with
     * the page value the server returns, so load-more asks for whatever page the last reply named.
     */
    private int page;
    /**
     * True while a load-more request is pending, so a second load-more is ignored until the
     * callback clears it. Refreshes never set or check it.
     */
    private boolean loadingMore;


    @Override
    protected int getContentView() {
        return R.layout.mine_message_recommend;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkNetworkAndLoad();
    }
    private void checkNetworkAndLoad() {
        // Without a network the list is not set up here at all; setup waits until a reload finds a
        // connection.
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
        adapter = new RecommendMessageAdapter(mContext);
        messages = new ArrayList<>();
        // The adapter gets its list and its empty-state icon and text now, but it is not attached
        // to recyclerView until loadMessages applies its first reply.
        adapter.setItems(messages);
        adapter.setEmptyIcon(R.mipmap.ic_empty_message);
        adapter.setEmptyText(getString(R.string.no_message_2));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more gestures are dropped while a previous load-more is still pending.
                if (!loadingMore) {
                    loadingMore = true;
                    loadMessages(false, true);
                }
                // The footer is closed right away, before the request finishes; the reply updates
                // the list later on its own.
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 and passes reset, so the old rows are
                // dropped when the reply comes.
                page = 1;
                loadMessages(true, true);
                if (refreshlayout != null) {
                    refreshlayout.finishRefresh();
                }
            }
        });
        // Starts the first load through the refresh callback, so the initial request asks for page
        // 1.
        smartRefreshLayout.autoRefresh();
    }

    private void loadMessages(boolean reset, boolean finish) {
        ArrayMap<String, Object> params = ArgumentMap.createMap();
        // The page goes in as a string under "p", and the map is serialised to one JSON string for
        // getRecommendNotices.
        params.put("p", page + "");
        String json = JSON.toJSONString(params);
        api.ApiClient.getService().getRecommendNotices(json).enqueue(new Callback<BaseResponse<BaseListResponse<MessageCommonResponse>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call, Response<BaseResponse<BaseListResponse<MessageCommonResponse>>> response) {
                // Only load-more calls own the loadingMore flag, so only they clear it. Clearing
                // it before any early return keeps a rejected reply from locking load-more for
                // good.
                if (!reset) {
                    loadingMore = false;
                }
                try {
                    if (!SmsUtil.isResponseOk(response)) {
                        return;
                    }
                    int status = response.body().getStatus();
                    String info = response.body().getInfo();
                    // A status of 500 or above shows the server's info text and leaves the list
                    // untouched.
                    if (status >= 500) {
                        ToastUtils.showToast(info);
                        return;
                    }
                    // Below 500, a reply is applied only when its status is 200 or the adapter is
                    // not yet attached, so even a non-200 first reply is used to attach the list.
                    if (status == 200 || recyclerView.getAdapter() == null) {
                        BaseListResponse<MessageCommonResponse> baseList = response.body().getData();
                        ArrayList<MessageCommonResponse> infoList = baseList.getThisList();
                        page = baseList.getPage();
                        // A page of 0 is replaced, so a following load-more asks for page 32767
                        // rather than page 0.
                        if (page == 0) {
                            page = 32767;
                        }
                        if (reset) {
                            messages.clear();
                        }
                        int count = 0;
                        if (infoList != null && infoList.size() != 0) {
                            messages.addAll(infoList);
                            count = infoList.size();
                        }
                        // Attaching the adapter makes it read the whole list, so no separate
                        // notify is needed on that first reply.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else if (reset) {
                            adapter.notifyDataSetChanged();
                        } else if (count > 0) {
                            // New rows sit at the end. With 20 rows before and 10 added, size is
                            // 30 and the insert starts at position 20.
                            int positionStart = messages.size() - count;
                            adapter.notifyItemRangeInserted(positionStart, count);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply is logged and swallowed. Changes made
                    // before it, such as a cleared list, are kept.
                    Logger.error(e);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> call, Throwable t) {
                // A failed load-more only unlocks the flag; nothing is shown to the user.
                if (!reset) {
                    loadingMore = false;
                }
            }
        });
    }

}

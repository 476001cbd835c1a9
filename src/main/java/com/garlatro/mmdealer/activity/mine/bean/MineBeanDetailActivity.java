/*
 * Lists the bean history page by page in a pull-to-refresh list, with an empty-state wrapper
 * around MineBeanAdapter and a button that scrolls back to the top. After the same network check
 * as the main bean screen, init wires up the list and calls autoRefresh, which runs onRefresh and
 * loads page 0. getBeanDetail sends nextPage and replaces it with the page number the server
 * returns, so each load-more asks for the page the previous response named. beanDetails is the
 * list the adapter holds, so refresh and load-more both change it in place and then notify the
 * adapter.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BeanHistoryResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.SmsUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import app.adapter.EmptyViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的买豆
 */
public class MineBeanDetailActivity extends BaseActivity {
    @BindView(R.id.layer_content)
    View layer_content;
    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    //列表相关
    private MineBeanAdapter adapter;
    /**
     * Shared by reference with adapter; it must be changed in place, not reassigned, while the
     * list is shown.
     */
    private List<MineBeanModel> beanDetails;

    //分页相关
    private int nextPage = 0;//第一次请求的页数为0
    private MineViewModel viewModel;

    public static void launchStart(Context context) {
        Intent intent = new Intent(context, MineBeanDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_bean_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        checkBeforeInit();
    }

    /**
     * Same pattern as MineBeanActivity: without a network only the no-internet layer shows, and
     * init waits for a reload that finds the network back.
     */
    private void checkBeforeInit() {
        boolean networkAvailable = SmsUtil.isNetworkAvailable();
        if (networkAvailable) {
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            init();
        } else {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        init();
                    } else {
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }
                }
            });

        }
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_1px);
        // Insets each divider by 10 at both its start and end.
        dividerItemDecoration.setStartOffset(10);
        dividerItemDecoration.setEndOffset(10);
        recyclerView.addItemDecoration(dividerItemDecoration);
        beanDetails = new ArrayList<>();
        adapter = new MineBeanAdapter(this, beanDetails);
        // The wrapper with the empty view is the adapter set on the list.
        EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter<>(adapter);
        emptyViewAdapter.setEmptyView(R.layout.empty_layout);
        recyclerView.setAdapter(emptyViewAdapter);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            /**加载更多*/
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (SmsUtil.isNetworkAvailable()) {
                    // 813 marks a load-more request; its response appends rows and ends the
                    // load-more indicator.
                    getBeanDetail(813);//加载更多
                } else {
                    ToastUtils.showToast(getString(R.string.errwangluolianjie));
                }

            }

            /**刷新*/
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (SmsUtil.isNetworkAvailable()) {
                    // Refresh restarts from page 0 and uses 814, so the response clears the list
                    // before adding rows.
                    nextPage = 0;
                    getBeanDetail(814);//刷新
                    if (refreshLayout != null) {
                        // The refresh indicator is finished right away, without waiting for the
                        // response.
                        refreshLayout.finishRefresh();
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.errwangluolianjie));
                }
            }
        });
        //进去页面就刷新一个第一页
        if (SmsUtil.isNetworkAvailable()) {
            // autoRefresh goes through onRefresh above, so the first page takes the same path as a
            // pull-down.
            smartRefreshLayout.autoRefresh();
        } else {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
        }
    }

    private void getBeanDetail(final int type) {
        // A fresh map for each call; the page is sent as a string under p, for example "0" on
        // refresh.
        ArrayMap arrayMap = ArgumentMap.createMap();
        arrayMap.put("p", "" + nextPage);
        viewModel.bean_getUseHistory(com.alibaba.fastjson.JSON.toJSONString(arrayMap)).observe(getViewLifeCycleOwner(), new Observer<BeanHistoryResponse>() {
            @Override
            public void onChanged(@Nullable BeanHistoryResponse entity) {
                // Runs before the null check, so a load-more that gets a null response still stops
                // its indicator; refresh was already finished in onRefresh.
                if (type == 813 && smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadmore();
                }
                if (entity != null) {
                    // The server's page value becomes the next request's page; 0 is replaced by
                    // Integer.MAX_VALUE >> 16, which is 32767, so the next load-more asks for page
                    // 32767 rather than starting again at 0.
                    nextPage = entity.getPage();
                    if (nextPage==0){
                        nextPage=Integer.MAX_VALUE>>16;
                    }
                    switch (type) {
                        // Falls through to 813 after clearing, so a refresh replaces the list
                        // while a load-more appends to it.
                        case 814://刷新时先清空
                            beanDetails.clear();
                        case 813:
                            beanDetails.addAll(entity.getThisList());
                            break;
                    }
                    // The inner adapter is notified even for a type outside 813 and 814, in which
                    // case the list is unchanged.
                    adapter.notifyDataSetChanged();

                }

            }
        });
    }

    @OnClick(R.id.fab)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                if (recyclerView != null) {
                    RecyclerView.LayoutManager ml = recyclerView.getLayoutManager();
                    // Smooth-scrolls to position 0; the null check covers a click after onDestroy
                    // has cleared recyclerView.
                    ml.smoothScrollToPosition(recyclerView, null, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter before super.onDestroy, then empties and drops beanDetails
        // afterwards, so the list is no longer attached to a view while it is cleared.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroy();
        if (beanDetails != null) {
            beanDetails.clear();
            beanDetails = null;
        }

    }


}

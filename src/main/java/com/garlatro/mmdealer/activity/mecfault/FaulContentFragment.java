/*
 * Shows one paged, pull-to-refresh list of fault records, either for a category id or for a search
 * keyword, passed in the arguments by a factory method. onAttach takes the host as the
 * FaulActionListener that the list adapter reports to. onViewCreated prepares the view model, the
 * request map and the refresh callbacks, and onActivityCreated builds the RecyclerView, fills the
 * map and starts the first load. loadPage sends the map as JSON through MecFaultModel and merges
 * each response into faults, swapping in an empty-state adapter when there is nothing to show.
 * page is shared between the refresh callbacks and loadPage.
 */
package com.garlatro.mmdealer.activity.mecfault;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.FaulBean;
import com.garlatro.mmdealer.model.response.FaulEntity;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import app.util.StringUtils;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import app.adapter.EmptyViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaulContentFragment extends BaseFragment {

    private static final String ARG_ID = "id";
    private static final String ARG_KEY = "key";
    private static final String TAG = "FaulContentFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FaulListAdapter adapter;
    private EmptyViewAdapter emptyAdapter;
    private ArrayMap<String, String> params;
    /**
     * Sent as "p" with each request and overwritten by the page number the server returns; a value
     * of 0 makes load-more show the no-more-data toast instead of requesting.
     */
    private int page = 1;
    private String searchKey;

    /**
     * Rows gathered across every loaded page; the adapter is given copies of it, never the list
     * itself.
     */
    private List<FaulBean> faults;
    private MecFaultModel viewModel;
    private FaulActionListener listener;
    private String searchKeyword;

    /**
     * The id may be null, as for the root page MecFaultActivity adds; a blank id adds no "cateid"
     * parameter, so the request carries only the page.
     */
    public static FaulContentFragment newInstanceWithId(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        FaulContentFragment fragment = new FaulContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FaulContentFragment newInstanceWithKey(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, key);
        FaulContentFragment fragment = new FaulContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // FaulActionListener.
        listener = (FaulActionListener) context;
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_faulcontent_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MecFaultModel's no-argument constructor is what lets the default provider create it
        // here, scoped to this fragment.
        viewModel = ViewModelProviders.of(this).get(MecFaultModel.class);
        params = ArgumentMap.createMap();
        faults = new ArrayList<>();
        // Both callbacks end the indicator at once, before any response arrives, so the spinner
        // never waits on the network.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (refreshlayout != null) {
                    refreshlayout.finishLoadmore();//加载完成
                }
                if (page == 0) {
                    ToastUtils.showLongToast("暂无更多数据了...");
                } else {
                    // Load-more does not advance page itself; it asks for whatever page value the
                    // last response set.
                    loadPage(814);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();//刷新完成
                }
                // Reset to the first page so the refresh, which clears faults on success, starts
                // from page 1.
                page = 1;
                loadPage(813);
            }

        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated: " + searchKey);
        // Without arguments there is nothing to load, so the host is asked to step back;
        // MecFaultActivity's onRetry pops this page or finishes.
        if (getArguments() == null) {
            if (listener != null) {
                listener.onRetry();
            }
        } else {
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_1px);
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new FaulListAdapter(mContext);
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
            String id = getArguments().getString(ARG_ID);
            searchKey = getArguments().getString(ARG_KEY);
            if (!StringUtils.isBlank(id)) {
                params.put("cateid", id);
            }
            if (!StringUtils.isBlank(searchKey)) {
                params.put("keys", searchKey);
            }
            // The empty-state adapter wraps the real one and is swapped onto the RecyclerView only
            // when a response leaves faults empty.
            this.emptyAdapter = new EmptyViewAdapter<>(adapter);
            this.emptyAdapter.setEmptyLayout(R.layout.empty_layout);
            // Both blank checks above run first, so the first request already carries "cateid" or
            // "keys".
            loadPage(813);
        }
    }

    // loadType: 813 刷新, 814 加载更多
    private void loadPage(int loadType) {
        // Fallbacks for a call that arrives before onViewCreated has set these up; the model is
        // then built directly with the API service.
        if (viewModel == null) {
            viewModel = new MecFaultModel(ApiClient.getService());
        }
        if (params == null) {
            params = ArgumentMap.createMap();
        }
        // Overwrites the previous "p" each call; the other entries stay as onActivityCreated set
        // them.
        params.put("p", String.valueOf(page));
        // searchKey decides inside loadFaults whether the search or the category endpoint is used;
        // the observer is bound to this fragment's lifecycle, and each call adds a new one.
        viewModel.loadFaults(com.alibaba.fastjson.JSON.toJSONString(params), searchKey).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object obj_entity) {
                handleEntity((FaulEntity) obj_entity);
            }

            public void handleEntity(@Nullable FaulEntity entity) {
                // A null entity means the request failed or returned no usable data; rows already
                // shown are left in place, and the empty view appears only if none were ever
                // loaded.
                if (entity == null) {
                    if (faults.isEmpty()) {
                        recyclerView.setAdapter(emptyAdapter);
                    }
                } else {
                    page = entity.getP();
                    List<FaulBean> thisList = entity.getThisList();
                    if (thisList != null) {
                        // An empty page with rows already present falls through to the else
                        // branch, which appends nothing and resubmits the same rows.
                        if (thisList.isEmpty() && faults.isEmpty()) {
                            recyclerView.setAdapter(emptyAdapter);
                        } else {
                            // Refresh replaces the rows, load-more appends: 10 rows on screen plus
                            // a 10-row load-more page gives 20, while a refresh returning 10
                            // leaves 10.
                            if (loadType == 813) {
                                faults.clear();
                            }
                            faults.addAll(thisList);
                            // A fresh copy is submitted so later changes to faults don't alter the
                            // list the adapter already holds.
                            adapter.submitList(new ArrayList<>(faults));
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: " + searchKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + searchKey);
    }
}

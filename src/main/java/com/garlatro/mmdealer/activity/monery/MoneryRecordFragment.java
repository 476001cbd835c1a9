/*
 * Shows one list of loan order records in a pull-to-refresh RecyclerView, with the record type
 * passed in through the fragment arguments. newInstance stores the type, and onViewCreated gets
 * the fragment-scoped MoneryViewModel. onActivityCreated, which runs after it, sets up the list
 * and refresh listener and starts the first load. Each load serializes params to JSON, observes
 * the ViewModel's LiveData with the view lifecycle owner and feeds the result into the single
 * adapter. The adapter is attached to the RecyclerView at most once, and later results only
 * replace its records.
 */
package com.garlatro.mmdealer.activity.monery;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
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
import com.garlatro.mmdealer.activity.monery.adapter.RecordRecyclerViewAdapter;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.MoneryOrderListEntity;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class MoneryRecordFragment extends BaseFragment {

    private static final String TAG = "MoneryRecordFragment";
    private static final String EXTRA = "MoneryRecordFragment";
    private static final int REQUEST_CODE_UP = 813;
    private static final int REQEUST_CODE_DOWN = 814;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MoneryViewModel viewModel;

    /**
     * The type goes under the EXTRA key, the same key onActivityCreated reads it back from; a null
     * type is stored as is.
     */
    public static MoneryRecordFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(EXTRA, type);
        MoneryRecordFragment fragment = new MoneryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_monery_revcord;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProviders.of(this) keys the model to this fragment so it outlives a
        // configuration change; it has to be set here, before onActivityCreated calls loadData.
        viewModel = ViewModelProviders.of(this).get(MoneryViewModel.class);
    }

    /**
     * Request body fields, built once per fragment instance and reused on every load.
     */
    private ArrayMap<String, String> params;
    private String type;
    private RecordRecyclerViewAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated: " + type);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_7);
        itemDecoration.setFirstItemTopOffset(true);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new RecordRecyclerViewAdapter(getContext());

        // With load-more switched off, the user can only trigger onRefresh through this listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(REQUEST_CODE_UP);
                if (refreshlayout != null) {
                    // The indicator is closed right after the request is started; the data arrives
                    // later through the observer.
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(REQEUST_CODE_DOWN);
                if (refreshlayout != null) {
                    // As with load-more, the spinner is closed as soon as the request is issued,
                    // without waiting for the result.
                    refreshlayout.finishRefresh();
                }
            }
        });

        // Without arguments there is no type, so nothing is loaded and no adapter is attached.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA);
            Log.i(TAG, "lazyLoad: " + type);

            // A null params marks the first pass. If the same instance builds its view again,
            // params is kept and the new view's empty adapter is loaded again.
            if (params == null) {
                params = ArgumentMap.createMap();
                params.put("type", type);
            }
            loadData(REQEUST_CODE_DOWN);
        }
    }

    /**
     * Each call starts a new request and adds a new observer tied to the view lifecycle, so these
     * observers are removed when the view is destroyed.
     */
    private void loadData(int requestCode) {
        viewModel.getOrderList(JSON.toJSONString(params))
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        showEntity((MoneryOrderListEntity) o);
                    }

                    public void showEntity(@Nullable MoneryOrderListEntity moneryOrderListEntity) {
                        // A null result, which the ViewModel returns on any failed list call,
                        // still attaches the empty adapter so the list is not left without one.
                        if (moneryOrderListEntity == null) {
                            if (recyclerView.getAdapter() == null) {
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            showList(moneryOrderListEntity);
                        }
                    }
                });
    }

    private void showList(MoneryOrderListEntity entity) {
        if (entity == null) {
            recyclerView.setAdapter(adapter);
        } else {
            // The records are handed to the adapter before it is first attached, so the first
            // layout already shows them; on later loads only the records change.
            adapter.setRecords(entity.getThisList());
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * The lifecycle overrides below only log the record type, to trace each instance as it is
     * paused and torn down.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: " + type);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: " + type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView: " + type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + type);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: " + type);
    }
}

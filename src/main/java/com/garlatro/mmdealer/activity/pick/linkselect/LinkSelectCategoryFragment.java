/*
 * Shows the categories for one device and brand once a brand has been picked. The arguments give
 * the ids and a name; onViewCreated requests the data from StoreService, and getData receives it
 * on the main thread through EventBus, filtered by target class. Unlike the brand list, one
 * CategoryAdapter is kept and refreshed in place when refreshData brings new ids. Back taps and
 * category picks go to the CategorySelectListener set by the host.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.entity.CategoryEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkSelectCategoryFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayList<CategoryEntity> categoryList;
    private ArrayMap<Integer, ArrayList<CategoryEntity>> categoryMap;
    private CategoryAdapter adapter;
    private CategorySelectListener listener;
    /**
     * Passed only to the adapter's constructor, so the adapter keeps the value it had when the
     * first payload arrived.
     */
    private String name;
    private static final String TAG = "LinkSelectCategoryFragm";
    /**
     * Both ids default to -1 when the arguments lack them.
     */
    private int brandId;
    private int deviceId;

    public static LinkSelectCategoryFragment newInstance(int deviceId, int brandid, String name) {
        LinkSelectCategoryFragment fragment = new LinkSelectCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("deviceId", deviceId);
        args.putInt("brandId", brandid);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.link_select_category;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getInt("deviceId", -1);
            brandId = arguments.getInt("brandId", -1);
            name = arguments.getString("name");
        } else return;
        StoreService.startWithCidBid(mContext, "com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectCategoryFragment", deviceId, brandId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventBusModel model) {
        if (model != null && getClass().equals(model.getTarget())) {
            ArrayMap<String, Object> arrayMap = (ArrayMap<String, Object>) model.getData();
            if (arrayMap != null) {
                categoryList = (ArrayList<CategoryEntity>) arrayMap.get("listData");
                categoryMap = (ArrayMap<Integer, ArrayList<CategoryEntity>>) arrayMap.get("mapData");
                if (categoryList != null && categoryMap != null) {
                    // The first payload creates the adapter, and later ones reuse it with new
                    // data.
                    if (adapter == null) {
                        adapter = new CategoryAdapter(mContext, name);
                    }
                    adapter.setListData(categoryList);
                    adapter.setMapData(categoryMap);
                    // Set again on every payload, so a listener changed through setListener
                    // reaches the adapter on the next delivery.
                    adapter.setOnSelectListener(listener);

                    // The first delivery attaches the adapter; later ones only notify it, for
                    // example after refreshData for a second brand.
                    if (recyclerView.getAdapter() == null)
                        recyclerView.setAdapter(adapter);
                    else adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The screen updates only when the answer is posted back to getData.
     */
    public void refreshData(int deviceId, int brandId) {
        StoreService.startWithCidBid(mContext, "com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectCategoryFragment", deviceId, brandId);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (listener != null)
                    listener.onBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no delivery arrives while the adapter and lists are being
        // dropped.
        EventBus.getDefault().unregister(this);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            adapter = null;
        }
        // clear() empties the same list and map objects that came in the payload.
        if (categoryList != null) {
            categoryList.clear();
            categoryList = null;
        }
        if (categoryMap != null) {
            categoryMap.clear();
            categoryMap = null;
        }
        super.onDestroy();
    }

    public interface CategorySelectListener {
        void onBack();

        void onCategorySelected(CategoryEntity entity);
    }
}

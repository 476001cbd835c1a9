/*
 * Shows a scrollable brand list for one device, with a side index bar for jumping between groups.
 * When the view is created it asks StoreService for the brands of the device id in the arguments,
 * and refreshData asks again for another id. The answer comes back as an EventBusModel that
 * getData handles on the main thread. getData puts a pinned hot-brands entry at the top, hands the
 * flat list to both the index bar and a new BrandAdapter, and gives the keyed map to the adapter.
 * Back taps and brand picks go to the BrandSelectListener set by the host.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkSelectBrandFragment extends BaseFragment {
    private static final String TAG = LinkSelectBrandFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    /**
     * Flat list and keyed groups from the latest payload; onDestroy empties the very objects
     * received, not copies of them.
     */
    private ArrayList<BrandEntity> brandList;
    private ArrayMap<Integer, ArrayList<BrandEntity>> categoryMap;
    private static final String UP_INDEX_TAG = "↑";
    private BrandAdapter adapter;
    private BrandSelectListener listener;
    private String brandId;

    /**
     * Both ids travel as strings under the keys "deviceId" and "bid", and onViewCreated reads them
     * back.
     */
    public static LinkSelectBrandFragment newInstance(String deviceid, String brandId) {
        LinkSelectBrandFragment fragment = new LinkSelectBrandFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", deviceid);
        args.putString("bid", brandId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is handed to each adapter when getData builds it, so it must be set before data
     * arrives to reach the list.
     */
    public void setListener(BrandSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.link_select_brand;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment life rather than the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        String deviceId = getArguments().getString("deviceId");
        brandId = getArguments().getString("bid");
        StoreService.startWithDeviceId(mContext, "com.garlatro.mmdealer.service.deveice.data.linkselectbrandfragment", deviceId);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //使用indexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventBusModel model) {
        // Posts meant for other classes share the EventBusModel type, so the target must equal
        // this exact class; a subclass instance would ignore them.
        if (model != null && getClass().equals(model.getTarget())) {
            ArrayMap<String, Object> arrayMap = (ArrayMap<String, Object>) model.getData();
            if (arrayMap != null) {
                brandList = (ArrayList<BrandEntity>) arrayMap.get("listData");
                categoryMap = (ArrayMap<Integer, ArrayList<BrandEntity>>) arrayMap.get("mapData");
                ArrayList<BrandEntity> hotcat = (ArrayList<BrandEntity>) arrayMap.get("hotcat");
                // Nothing is shown unless both the list and the map arrived.
                if (brandList != null && categoryMap != null) {
                    BrandEntity brandEntity = new BrandEntity(-1, "热门品牌");
                    brandEntity.setTop(true);
                    brandEntity.setBaseIndexTag(UP_INDEX_TAG);
                    // The pinned entry goes at index 0 and carries the "↑" tag, so the index bar's
                    // first tag is the arrow; with 30 brands received, the list then holds 31.
                    brandList.add(0, brandEntity);
                    // Key -1 matches the -1 given to the pinned entry, tying that entry to the
                    // hot-brands group.
                    categoryMap.put(-1, hotcat);// -1 : ↑
                    // The index bar must get the list after the insert, or its tags would miss the
                    // arrow entry.
                    mIndexBar.setmSourceDatas(brandList).invalidate();

                    Log.i(TAG, "getData: " + brandList.size());
                    Log.i(TAG, "getData: " + categoryMap.size());

                    // Each payload builds a fresh adapter and replaces the previous one rather
                    // than updating it in place.
                    adapter = new BrandAdapter(mContext, brandId);
                    adapter.setListData(brandList);
                    adapter.setMapData(categoryMap);
                    adapter.setOnSelectListener(listener);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * This only re-sends the request; the list on screen changes when the matching post reaches
     * getData.
     */
    public void refreshData(String deviceId) {
        StoreService.startWithDeviceId(mContext, "com.garlatro.mmdealer.service.deveice.data.linkselectbrandfragment", deviceId);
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
        // The adapter is detached before the lists are emptied, so the RecyclerView is not left
        // holding an adapter over cleared data.
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        EventBus.getDefault().unregister(this);
        if (brandList != null) {
            brandList.clear();
            brandList = null;
        }
        if (categoryMap != null) {
            categoryMap.clear();
            categoryMap = null;
        }

        super.onDestroy();
    }

    public interface BrandSelectListener {
        void onBack();

        void onBrandSelected(BrandEntity entity);
    }
}

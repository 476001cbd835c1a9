/*
 * Shows a brand list with a side index bar and a SuspensionDecoration, filled asynchronously.
 * onCreate registers on EventBus and wires an empty BrandAdapter, the decoration and a padded
 * divider to the RecyclerView. It then starts StoreService with this class's name. getDeviceData
 * takes only events whose target equals this class. It hands the same list to the index bar, the
 * adapter and the decoration, so all three describe the same items.
 */
package com.garlatro.mmdealer.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.home.adapter.BrandAdapter;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectBrandActivity extends BaseActivity {

    /**
     * Bound fields are package-private so the generated binding class can assign them.
     */
    @BindView(R.id.brandRecyclerView)
    RecyclerView brandRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    private BrandAdapter brandAdapter;
    private SuspensionDecoration brandDecoration;
    private LinearLayoutManager layoutManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectBrandActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_brand;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before StoreService is started, so a subscriber exists when the reply event
        // is posted.
        EventBus.getDefault().register(this);
        layoutManager=new LinearLayoutManager(this);
        brandRecyclerView.setLayoutManager(layoutManager);
        // Starts with null brands; only getDeviceData supplies data.
        brandAdapter = new BrandAdapter(this, null);
        brandRecyclerView.setAdapter(brandAdapter);
        brandDecoration = new SuspensionDecoration(this, null);
        brandRecyclerView.addItemDecoration(brandDecoration);
        ListDividerDecoration divider = new ListDividerDecoration(this, ListDividerDecoration.VERTICAL, R.drawable.divider_bg);
        // Insets both ends of every divider line by 15 before conversion in DensityUtil.dp2px.
        divider.setLeftPadding(15);
        divider.setRightPadding(15);
        brandRecyclerView.addItemDecoration(divider);
        // The index bar gets the list's own LinearLayoutManager and the hint TextView it should
        // use.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);

        // Requests the brand data; replies are matched by comparing the event target with
        // getClass().
        StoreService.startAction(mContext, SelectBrandActivity.class.getName());
    }

    /**
     * Receives every EventBusModel on the main thread. The progress dialog is stopped after the
     * target check, so events meant for other screens leave it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceData(EventBusModel busModel) {
        if (busModel == null || !getClass().equals(busModel.getTarget())) return;
        stopProgressDialog();
        // Raw cast; a payload that is not an ArrayList throws ClassCastException here.
        ArrayList datas = (ArrayList) busModel.getData();
        if (datas != null) {
            mIndexBar.setmSourceDatas(datas).invalidate();
            brandAdapter.setBrands(datas);
            brandAdapter.notifyDataSetChanged();
            brandDecoration.setmDatas(datas);
        }
    }

    @Override
    protected void onDestroy() {
        if (brandRecyclerView != null) brandRecyclerView.removeAllViews();
        // Balances the register in onCreate; without it this destroyed activity would stay
        // subscribed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Lets the user pick a device from a grouped ExpandableListView and opens SearchCarDealActivity
 * filtered by that device. onCreate registers on EventBus, shows a progress dialog and starts
 * StoreService with this class's name. getDeviceData handles only events whose target equals this
 * class. It closes the dialog and builds a DeviceExpandableAdapter from the payload, and the list
 * has no adapter until a non-null payload arrives.
 */
package com.garlatro.mmdealer.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.home.adapter.DeviceExpandableAdapter;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCarDeviceActivity extends BaseActivity {

    @BindView(R.id.deviceExpandableListView)
    ExpandableListView expandableListView;

    @BindView(R.id.empty_layout)
    View empty_layout;

    private DeviceExpandableAdapter deviceAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectCarDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // null removes the default expand/collapse arrow from group rows.
        expandableListView.setGroupIndicator(null);
        expandableListView.setEmptyView(empty_layout);
        // The dialog stays open until an event targeted at this class arrives.
        startProgressDialog();
        StoreService.startAction(mContext, SelectCarDeviceActivity.class.getName());
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Casts the child item to DeviceEntity; any other item type throws
                // ClassCastException.
                DeviceEntity entity = (DeviceEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (entity != null) {
                    // Type 1 makes SearchCarDealActivity look the id up through DeviceOpenHelper;
                    // this screen then finishes, so back skips it.
                    SearchCarDealActivity.start(mContext, entity.getName(), String.valueOf(entity.getId()), 1);
                    finish();
                }
                // false leaves the click unconsumed.
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceData(EventBusModel busModel) {
        if (busModel == null || !getClass().equals(busModel.getTarget())) return;
        stopProgressDialog();
        ArrayList childData = (ArrayList) busModel.getData();
        if (childData != null) {
            // Each matching event builds a new adapter that replaces the previous one.
            deviceAdapter = new DeviceExpandableAdapter(this, childData);
            expandableListView.setAdapter(deviceAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so no further events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

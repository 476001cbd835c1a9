/*
 * Shows a list of devices and passes the device id from the arguments to the adapter. Building the
 * view registers for EventBus posts, shows a progress dialog and starts a StoreService action.
 * getDeviceData takes the answer on the main thread, closes the dialog and attaches a new
 * DeviceAdapter with the flat list and the keyed map. Picks reach the DeviceSelectListener set by
 * the host.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkSelectDeviceFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayMap<Integer, ArrayList<DeviceEntity>> deviceMap;
    private ArrayList<DeviceEntity> deviceList;
    private LayoutInflater inflater;
    /**
     * Handed to the adapter when data arrives, so setListener must be called before that to take
     * effect.
     */
    private DeviceSelectListener listener;
    private String deviceId;

    public static LinkSelectDeviceFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceid", deviceId);
        LinkSelectDeviceFragment fragment = new LinkSelectDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.link_select_device;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(mContext);
        deviceId = getArguments().getString("deviceid");
        // The dialog stays up until a post targeted at this class arrives.
        startProgressDialog();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        StoreService.startAction(mContext, "com.garlatro.mmdealer.service.deveice.data");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceData(EventBusModel model) {
        // This runs after the target check, so only a post aimed at this class closes the dialog.
        if (model != null && getClass().equals(model.getTarget())) {
            // The dialog closes even when the payload is empty or lacks a list; in that case no
            // adapter is attached.
            stopProgressDialog();
            ArrayMap<String, Object> arrayMap = (ArrayMap<String, Object>) model.getData();
            if (arrayMap != null) {
                deviceList = (ArrayList<DeviceEntity>) arrayMap.get("listData");
                deviceMap = (ArrayMap<Integer, ArrayList<DeviceEntity>>) arrayMap.get("mapData");
                if (deviceList != null && deviceMap != null) {
                    // A fresh adapter is built on each delivery and replaces any previous one.
                    DeviceAdapter adapter = new DeviceAdapter(mContext, deviceId);
                    adapter.setListData(deviceList);
                    adapter.setMapData(deviceMap);
                    adapter.setOnSelectListener(listener);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view pairs with the registration in onViewCreated, so each new
        // view registers once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the lists it reads are emptied.
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        if (deviceList != null) {
            deviceList.clear();
            deviceList = null;
        }
        if (deviceMap != null) {
            deviceMap.clear();
            deviceMap = null;
        }
        super.onDestroy();
        // The subscriber is normally already unregistered in onDestroyView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public interface DeviceSelectListener {
        void onBack();

        void onDeviceSelected(DeviceEntity entity);
    }
}

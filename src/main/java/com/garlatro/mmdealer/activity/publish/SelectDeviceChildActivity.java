/*
 * Lets the user pick one concrete device within the category passed as groupid, then opens
 * PublishSaleActivity for it. The list arrives asynchronously: onCreate registers on the default
 * EventBus and starts StoreService with the group id, and getDeviceData fills DeviceAdapter when
 * an event for DeviceEntity with action 321 comes back. DeviceAdapter reports taps through
 * onDeviceSelected, which remembers the device and checks the bottom button. Pressing that button
 * opens the publish screen, whose OK result closes this screen with OK, so SelectDeviceActivity
 * closes as well.
 */
package com.garlatro.mmdealer.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;

import app.device.DeviceAdapter;

import app.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceChildActivity extends BaseActivity implements DeviceAdapter.OnDeviceSelectListener {

    private DeviceAdapter deviceAdapter;
    private DeviceEntity selectedDevice;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_select_bottom)
    CheckedTextView checkedTextView;

    private int groupId;

    private int fromFlag;

    /**
     * startActivityForResult with SelectDeviceActivity.REQUEST_SELECT_CHILD is what lets the
     * parent close when this screen returns OK.
     */
    public static void start(Activity activity, int fromFlag, int groupId) {
        Intent intent = new Intent(activity, SelectDeviceChildActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("groupid", groupId);
        activity.startActivityForResult(intent, SelectDeviceActivity.REQUEST_SELECT_CHILD);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_device_child_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before StoreService is started, so the subscriber is in place before
        // the load is requested; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        fromFlag = getIntent().getIntExtra("fromFlag", 0);
        // A missing groupid gives 0, which is still passed on to StoreService.
        groupId = getIntent().getIntExtra("groupid", 0);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Group rows take all three spans and sit alone on a row, while other items take
                // one span each, three to a row; deviceAdapter is read when the lookup runs, by
                // which time it has been assigned below.
                return deviceAdapter.isGroup(i) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new DeviceAdapter(this, 1);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnDeviceSelectListener(this);
        StoreService.startWithId(this, "com.garlatro.mmdealer.service.deveice.data2", groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceData(EventBusModel model) {
        // Events for other targets or actions are ignored, and a null or empty list leaves the
        // devices already shown in place.
        if (DeviceEntity.class.equals(model.getTarget())) {
            switch (model.getAction()) {
                case 321:
                    List<DeviceEntity> devices = (List<DeviceEntity>) model.getData();
                    if (devices != null && !devices.isEmpty()) {
                        deviceAdapter.setDevices(devices);
                        deviceAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 321 is the value handed to PublishSaleActivity.startForDevice below. Its RESULT_OK is
                // passed up to SelectDeviceActivity.
                case 321:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_select_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_bottom:
                // Without a selection the button only shows a toast and opens nothing.
                if (selectedDevice == null) {
                    ToastUtils.showToast("请选择设备类型");
                    return;
                }
                // fromFlag is passed on unchanged, and 321 is the request code that
                // onActivityResult checks.
                PublishSaleActivity.startForDevice(this, fromFlag, selectedDevice, 321);
                break;
        }
    }

    @Override
    public void onDeviceSelected(DeviceEntity device) {
        // A null device is ignored, so once a device is chosen the selection never returns to
        // null.
        if (device != null) {
            selectedDevice = device;
            if (checkedTextView != null) {
                checkedTextView.setChecked(true);
            }
        }
    }
}

/*
 * Hosts a device-type picker fragment and returns the chosen device to the caller. onCreate reads
 * the "deviceid" extra, passes it to NewAllDeviceTypeFragment, registers this activity as the
 * selection listener and places the fragment in fl_content. onDeviceSelected sets RESULT_OK with
 * the device under "deviceEntity" and closes. Tapping the transparent background closes without a
 * result.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.compact.NewAllDeviceTypeFragment;
import com.garlatro.mmdealer.entity.DeviceEntity;

import app.device.DeviceAdapter;

public class SelectBuyDeviceActivity extends BaseActivity implements DeviceAdapter.OnDeviceSelectListener {

    @Override
    protected int getContentView() {
        return R.layout.link_select_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller sent no extra; it is passed on unchanged.
        String deviceId = getIntent().getStringExtra("deviceid");
        NewAllDeviceTypeFragment newAllDeviceTypeFragment = NewAllDeviceTypeFragment.Companion.newInstance(deviceId);
        // The listener must be set before the fragment is committed so the first selection already
        // reaches onDeviceSelected.
        newAllDeviceTypeFragment.setOnSelectDeviceListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, newAllDeviceTypeFragment).commit();
    }

    @Override
    public void onDeviceSelected(DeviceEntity device) {
        Intent intent = new Intent();
        intent.putExtra("deviceEntity", device);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.transparent_view)
    public void finishAct() {
        finish();
    }
}

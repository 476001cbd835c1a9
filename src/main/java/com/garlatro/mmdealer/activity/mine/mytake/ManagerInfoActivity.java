package com.garlatro.mmdealer.activity.mine.mytake;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.sell.DeviceStatus;

/**
 * 麦麦管家:按管家 uid 进入其名下的个人在售、代理设备、成交设备
 * extras: "uid" 管家 uid,"name" 管家名字(可无)
 */
public class ManagerInfoActivity extends BaseActivity implements View.OnClickListener {

    private String uid;

    @Override
    protected int getContentView() {
        return R.layout.activity_manager_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("uid");
        String name = getIntent().getStringExtra("name");
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.managerTitleView);
        titleView.setTitleText(TextUtils.isEmpty(name) ? getString(R.string.mine3_manager_title) : name);
        findViewById(R.id.tv_manager_personal).setOnClickListener(this);
        findViewById(R.id.tv_manager_agency).setOnClickListener(this);
        findViewById(R.id.tv_manager_deal).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // TakeDeviceActivity 按标题选择列表,成交设备列出已售(type 3)
        startActivity(new Intent(this, TakeDeviceActivity.class)
                .putExtra("title", ((TextView) v).getText().toString())
                .putExtra("type", v.getId() == R.id.tv_manager_deal ? DeviceStatus.STATUS_SOLD : -1)
                .putExtra("managerId", uid));
    }
}

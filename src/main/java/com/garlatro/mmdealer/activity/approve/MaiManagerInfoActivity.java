/*
 * Shows the signed-in user's portrait and a list of manager entries. onCreate replaces the status
 * bar tint that BaseActivity set. Only when MainApp holds login info does it set the portrait and
 * request the list through CommViewModel.getManagerCityList. The LiveData result fills the
 * ListView through ManagerInfoAdapter.
 */
package com.garlatro.mmdealer.activity.approve;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.garlatro.mmdealer.activity.approve.adapter.ManagerInfoAdapter;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.entity.ManagerAllInfoBean;
import com.garlatro.mmdealer.activity.approve.entity.ManagerAllInfoEntity;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import java.util.List;

public class MaiManagerInfoActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.img_manager_icon)
    PortraitImageView imgManagerIcon;

    private CommViewModel viewModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MaiManagerInfoActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.verify_info_mai_manager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate tinted the status bar with colorPrimaryDark; this call replaces
        // that tint with transparent.
        setStatusBarTintResource(android.R.color.transparent);

        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);

        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        // Without login info, neither the portrait nor the list is loaded.
        if (loginInfo != null) {
            imgManagerIcon.setImage(loginInfo.getIcon());
            loadManagerInfo();
        }
    }

    private void loadManagerInfo() {
        // The request body is the fastjson string of a new ArgumentMap map, and the observer is
        // tied to this activity's lifecycle.
        viewModel.getManagerCityList(JSON.toJSONString(ArgumentMap.createMap())).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleManagerInfo((ManagerAllInfoEntity) o);
            }

            public void handleManagerInfo(@Nullable ManagerAllInfoEntity info) {
                List<ManagerAllInfoBean> list = info.getList();
                // A null list leaves the ListView as it is; otherwise a new adapter replaces any
                // previous one each time the LiveData emits.
                if (list != null) {
                    ManagerInfoAdapter adapter = new ManagerInfoAdapter(list, MaiManagerInfoActivity.this);
                    mListView.setAdapter(adapter);
                }
            }
        });

    }
}

/*
 * Shows the user's real-name verification record and handles a confirmed action from the title
 * bar's right button. onCreate fetches the record with type "realname" through AppRoveViewModel
 * and fills in the name, ID number and formatted time when the status is 200, while the portrait
 * and label come from the cached LoginInfo in MainApp. On confirm, the title button sends
 * getBooleanResult with the same parameters. A true result re-fetches login info, stores it in
 * MainApp and closes the screen.
 */
package com.garlatro.mmdealer.activity.approve;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.entity.ApproveInfoEntity;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.AppHintDialog;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import api.ApiClient;

import app.callback.TaskCallback;
import app.util.DateUtils;

public class AutonymInfoActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AutonymInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_autonyminfo_layout;
    }

    @BindView(R.id.tv_autonym_name)
    TextView    tvAutonymName;
    @BindView(R.id.tv_autonym_idc)
    TextView    tvAutonymIdc;
    @BindView(R.id.tv_approve_info_ctime)
    TextView    tvAutonymCtime;
    @BindView(R.id.tv_approve_info_lable)
    TextView    tvInfoLable;
    @BindView(R.id.portraitImageView)
    PortraitImageView portraitImageView;

    /**
     * Map taken from ArgumentMap in onCreate; this screen adds "type" and "shop_id" to it in
     * place.
     */
    private ArrayMap<String, Object> baseParams;
    AppRoveViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AppRoveViewModel.class);
        baseParams = ArgumentMap.getInstance()
                                .getBaseParams();

        requestInfo();
        LoginInfo info = MainApp.getInstance().getLoginInfo();
        if(null!=info){
            portraitImageView.setImage(info.getIcon());
            // Only the value 2 switches the label's text and background; any other value leaves
            // the layout's defaults.
            if(info.getIs_true()==2){
                tvInfoLable.setText(getString(R.string.string_yishiming));
                tvInfoLable.setBackgroundResource(R.drawable.bg_verify_circle_person);
            }
        }
    }

    private void requestInfo() {
        // The observer dismisses the progress dialog on every delivered response, null included,
        // before it looks at the status.
        startProgressDialog();
        baseParams.put("type", "realname");
        // Copies whatever "uid" holds at this moment; if that key is missing, "shop_id" is put
        // with null.
        baseParams.put("shop_id", baseParams.get("uid"));
        if (viewModel == null) {
            viewModel = new AppRoveViewModel(ApiClient.getService());
        }
        // The map is serialised to a JSON string at call time, so later edits to baseParams do not
        // change this request.
        viewModel.getApproveInfo(JSON.toJSONString(baseParams))
                 .observe(this, new Observer<BaseResponse<ApproveInfoEntity>>() {
                     @Override public void onChanged(@Nullable BaseResponse<ApproveInfoEntity> baseResponse) {
                         handleResponse(baseResponse);
                     }

                     public void handleResponse(@Nullable BaseResponse<ApproveInfoEntity> response) {
                         stopProgressDialog();
                         if (response != null) {
                             // Statuses other than 200 and 401 only close the dialog, so the
                             // fields keep their layout text.
                             switch (response.getStatus()) {
                                 case 200:
                                     showInfo(response.getData());
                                     break;
                                 case 401:
                                     // A 401 opens the SMS login screen but does not finish this
                                     // one.
                                     MessageLoginActivity.start(mContext);
                                     break;
                             }
                         }
                     }
                 });
    }

    @OnClick(R.id.btn_title_right)
    public void onClick(View view) {
        // The request runs only from the confirm callback, so dismissing the dialog sends nothing;
        // a new observer is attached on each confirmation.
        new AppHintDialog(this).showDialog()
                .setHintType(7)
                .setOnConfirmListener(new TaskCallback() {
                    @Override
                    public void onTask() {
                        // Sends the same baseParams as the fetch, so "type" is still "realname"
                        // and "shop_id" is still set.
                        viewModel.getBooleanResult(JSON.toJSONString(baseParams))
                                .observe(AutonymInfoActivity.this, new Observer<Boolean>() {
                                    @Override
                                    public void onChanged(@Nullable Boolean aBoolean) {
                                        handleResult(aBoolean);
                                    }

                                    public void handleResult(@Nullable Boolean result) {
                                        if (result) refreshLoginInfo();
                                    }
                                });
                    }
                });
    }

    private void refreshLoginInfo() {
        String params = JSON.toJSONString(ArgumentMap.createMap());
        CommViewModel commViewModel = new CommViewModel(ApiClient.getService());
        commViewModel.checkLogin(this, params)
                .observe(this, new Observer<LoginInfo>() {
                    @Override
                    public void onChanged(@Nullable LoginInfo loginInfo) {
                        handleLoginInfo(loginInfo);
                    }

                    public void handleLoginInfo(@Nullable LoginInfo info) {
                        // The refreshed LoginInfo replaces the one in MainApp before finish, so
                        // later readers of MainApp see it; a null result keeps this screen open.
                        if (null != info) {
                            MainApp.getInstance().setLoginInfo(info);
                            finish();
                        }
                    }
                });
    }

    private void showInfo(ApproveInfoEntity entity) {
        // A null entity leaves all three text views unchanged.
        if (entity != null) {
            tvAutonymName.setText(entity.getRealname());
            tvAutonymIdc.setText(entity.getIdcard());
            // 1000L keeps the product in long arithmetic; for example, ftime 1500000000 becomes
            // 1500000000000 before DateUtils formats it with the year-month-day pattern.
            tvAutonymCtime.setText(getString(R.string.string_auth_time,
                    DateUtils.formatDate(entity.getFtime() * 1000L,
                            "yyyy年MM月dd日")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "type" key put by requestInfo so it does not stay in the map after this
        // screen is gone.
        baseParams.remove("type");
    }
}

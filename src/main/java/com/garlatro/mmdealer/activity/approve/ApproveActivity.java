/*
 * Shows two certification entry buttons, one for real-name and one for car-dealer certification,
 * and sets their text and enabled state from the certification value in the login info. The login
 * info comes from MainApp when the activity is created. It is fetched again through
 * CommViewModel.checkLogin when an OK result with request code 612 arrives, or when an EventBus
 * event targets this class. Each refresh redraws the buttons and stores the new info back in
 * MainApp. Each non-null update then asks AppRoveViewModel for permission days, and that reply can
 * lock the car button. EventBus registration in onCreate is paired with unregistering in
 * onDestroy, so events reach this screen only while it exists.
 */
package com.garlatro.mmdealer.activity.approve;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.Permissionsdays;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.AnalyticsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveActivity extends BaseActivity {

    @BindView(R.id.tv_approve_car)
    TextView tvApproveCar;
    @BindView(R.id.tv_approve_autonym)
    TextView tvApproveAutonym;
    @BindView(R.id.appr_title)
    CommonTitleView apprTitle;
    private ArrayMap<String,Object> baseParams;
    private AppRoveViewModel appRoveViewModel;
    private CommViewModel commViewModel;

    /**
     * Plain launch with no request code, so this screen returns no result to the caller.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ApproveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_approve;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map from ArgumentMap is kept and serialized to JSON on every login refresh, so any
        // keys in it at that moment go into the checkLogin request.
        baseParams = ArgumentMap.getInstance().getBaseParams();
        appRoveViewModel = ViewModelProviders.of(this).get(AppRoveViewModel.class);
        commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        // Registration must come before any event can target this screen. The matching unregister
        // in onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().register(this);
        // Draws the buttons from the cached login info. If MainApp holds none, only a debug line
        // is logged and the permission-days query is not run.
        updateCertificationView(MainApp.getInstance().getLoginInfo());
        apprTitle.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's right button opens the certification instructions page in a web
                // view, titled with the instructions string.
                AdvWebViewActivity.start(ApproveActivity.this.mContext,getString(R.string.instructions), ServerConfig.authenticationUrl);
            }
        });
    }

    @OnClick({R.id.tv_approve_autonym, R.id.tv_approve_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_autonym:
                // A tag is set only by the certification value 3 branch of
                // updateCertificationView. A non-null tag therefore routes to ErrotAutonymActivity
                // instead of the normal form.
                if(tvApproveAutonym.getTag()!=null){
                    AnalyticsUtil.onEvent(mContext,"approve_access_me_error");
                    ErrotAutonymActivity.start(this);
                }else {
                    AnalyticsUtil.onEvent(mContext,"approve_access_me");
                    AutonymActivity.start(this);
                }
                break;
            case R.id.tv_approve_car:
                AnalyticsUtil.onEvent(mContext,"approve_access_cardealer");
                CarDealerActivity.launch(this);
                break;
        }
    }

    /**
     * Changes the views only for certification values 1, 2 and 3; any other value leaves them as
     * they are. For example, value 1 shows the auditing text on the car button, makes it
     * unclickable and disables the real-name button. Every non-null call ends by querying
     * permission days.
     */
    private void updateCertificationView(LoginInfo data){
        if (data == null) {
            Log.d(TAG, "setData: null");
        } else {
            switch (data.getCertification()) {
                case 1:
                    tvApproveCar.setText(R.string.string_auditing);
                    tvApproveCar.setClickable(false);
                    tvApproveAutonym.setEnabled(false);
                    break;
                case 2:
                    tvApproveAutonym.setText(R.string.string_auditing);
                    tvApproveAutonym.setClickable(false);
                    tvApproveCar.setEnabled(false);
                    break;
                case 3:
                    tvApproveAutonym.setText(R.string.string_smerror);
                    tvApproveAutonym.setBackgroundResource(R.drawable.shape_read_fill);
                    tvApproveAutonym.setTag("tag");
                    tvApproveCar.setEnabled(false);
                    break;
            }
            // Runs after the switch, so a status 500 reply can overwrite whatever text the car
            // button got from the certification value.
            loadPermissionsDays();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult:");

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only an OK result with request code 612 triggers a refresh; other codes and
                // cancelled results are ignored.
                case 612:
                    Log.i(TAG, "onActivityResult: 认证后返回");
                    fetchLoginInfo();
                    break;
            }
        }
    }

    private void fetchLoginInfo() {
        // The dialog is closed in the observer, which covers both a null and a non-null reply.
        startProgressDialog();
        String parameters = JSON.toJSONString(baseParams);
        commViewModel.checkLogin(this, parameters).observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onLoginInfoChanged((LoginInfo) o);
                    }

                    public void onLoginInfoChanged(@Nullable LoginInfo loginInfo) {
                        ApproveActivity.this.stopProgressDialog();
                        // A null reply only closes the dialog; the views and the stored login info
                        // keep their previous values.
                        if (loginInfo != null) {
                            ApproveActivity.this.updateCertificationView(loginInfo);
                            // The view is updated before MainApp stores the info, so the next
                            // screen that reads MainApp sees the same state shown here.
                            MainApp.getInstance().setLoginInfo(loginInfo);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(EventBusModel model){
        if(model == null) return;

        final Object target = model.getTarget();
        // The target must be this activity's Class object, for example ApproveActivity.class. Any
        // other target, or a null model, is ignored.
        if(getClass().equals(target)){
            fetchLoginInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadPermissionsDays(){
        // Sends a fresh map from ArgumentMap.createMap rather than the kept baseParams.
        final ArrayMap<String, String> params = ArgumentMap.createMap();
        String paramJson = JSON.toJSONString(params);
        appRoveViewModel.getPermissionsDays(paramJson).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onPermissionsLoaded((BaseResponse<Permissionsdays>) o);
            }

            public void onPermissionsLoaded(@Nullable BaseResponse<Permissionsdays> response) {
                if(response!=null){
                    switch (response.getStatus()){
                        // Only status 500 changes the view. It puts the day count into the
                        // next-application-time text and makes the car button unclickable and
                        // disabled. For example, days 7 becomes "7" through the + ""
                        // concatenation.
                        case 500:
                            Permissionsdays data = response.getData();
                            tvApproveCar.setText(mContext.getString(R.string.string_next_application_time,data.getDays()+""));
                            tvApproveCar.setClickable(false);
                            tvApproveCar.setEnabled(false);
                            break;
                    }
                }

            }
        });
    }
}

/*
 * Fetches an error text from the server and shows it, with a button that opens AutonymActivity in
 * place of this screen. onCreate sends the shared base parameters, and the observer writes the
 * scalar of the result into tvErrorInfo.
 */
package com.garlatro.mmdealer.activity.approve;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.entity.ErrorInfoEntity;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;

public class ErrotAutonymActivity extends BaseActivity {

    private AppRoveViewModel viewModel;

    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;

    @BindView(R.id.lay_result_call400)
    LinearLayout layResultCall400;

    @BindView(R.id.tv_result_again_send)
    TextView tvResultAgainSend;


    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext,ErrotAutonymActivity.class));
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_approve_result_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel= ViewModelProviders.of(this).get(AppRoveViewModel.class);

        loadErrorInfo();
    }

    private void loadErrorInfo() {

        startProgressDialog();
        // The base parameters are serialised to JSON as they are, with no extra keys added.
        viewModel.getErrorInfo(JSON.toJSONString(ArgumentMap.getInstance().getBaseParams())).observe(getViewLifeCycleOwner(), new Observer<ErrorInfoEntity>() {
            @Override
            public void onChanged(@Nullable ErrorInfoEntity errorInfoEntity) {
                showErrorInfo(errorInfoEntity);
            }

            private void showErrorInfo(@Nullable ErrorInfoEntity errorInfoEntity) {

                // The dialog is closed on every emission, so a null result still dismisses it but
                // leaves the error text untouched.
                stopProgressDialog();

                if (errorInfoEntity != null) {
                    tvErrorInfo.setText(errorInfoEntity.getScalar());
                }

            }
        });
    }

    @OnClick(value ={R.id.tv_result_again_send})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_result_again_send:
                // finish comes after starting the next screen, so going back from AutonymActivity
                // does not return here.
                AutonymActivity.start(this);
                finish();
                break;
        }
    }


}

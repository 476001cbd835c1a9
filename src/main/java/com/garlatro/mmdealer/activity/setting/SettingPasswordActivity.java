/*
 * Lets the logged-in user set a new password using an SMS code. setupViews shows the account's
 * mobile number, attaches one TextWatcher to the code field and both password fields, and gives a
 * 60-second ResendCodeTimer the send view. Requesting a code starts the timer once SmsUtil reports
 * back through onRegistered. Commit validates the code length, that the passwords match, and the
 * password length, then posts changePassword. It finishes on status 200 and clears the inputs
 * otherwise.
 */
package com.garlatro.mmdealer.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;

import app.util.ResendCodeTimer;
import app.util.SmsUtil;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    TextView et_phone;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_new2)
    EditText etPasswordNew2;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // The mobile number shown here is also the one submitPasswordChange sends, where it is
        // read from login info, not from this view.
        et_phone.setText(MainApp.getInstance().getLoginInfo().getMobile());
        tv_send_message.setEnabled(true);
        et_message.addTextChangedListener(textWatcher);
        etPasswordNew.addTextChangedListener(textWatcher);
        etPasswordNew2.addTextChangedListener(textWatcher);
        // The timer is created only if none exists: 60000 ms in all, ticking every 1000 ms.
        if(countDownTimer==null) {
            countDownTimer = new ResendCodeTimer(60000, 1000);
        }
        countDownTimer.setTextView(tv_send_message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Built when the activity is constructed, so it exists before setupViews attaches it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The commit button's state is refreshed only while the timer is not ticking; typing
            // during the countdown leaves the button as it was.
            if(!countDownTimer.isTicking()) {
                updateCommitButton();
            }
        }
    };

    /**
     * Checks only that each field is non-empty. For example, code "123456", password "abc" and an
     * empty confirmation disable the button; the content rules live in checkAndSubmit.
     */
    private void updateCommitButton() {
        int vercode = et_message.getText().length();
        int password1 = etPasswordNew.getText().length();
        int password2 = etPasswordNew2.getText().length();
        if(vercode==0 || password1==0 || password2==0) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
    }

    /**
     * Set to null in onDestroy after it is cancelled.
     */
    private ResendCodeTimer countDownTimer;

    @OnClick({R.id.tv_send_message, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_message:
                requestSmsCode();
                break;
            case R.id.btn_commit:
                checkAndSubmit();
                break;
        }
    }

    private void requestSmsCode() {
        // Requires exactly 11 characters and does not check that they are digits.
        if(et_phone.getText().length()!=11) {
            ToastUtils.showToast("请输入正确的手机号码");
        } else {
            // Only onRegistered starts the countdown; the onSuccess and onFailure3 callbacks do
            // nothing here.
            SmsUtil.sendSmsCode(mContext, 8, et_phone.getText().toString(), new SmsUtil.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure3() {
                }

                @Override
                public void onRegistered(int registeredProfileType) {
                    countDownTimer.start();
                }
            });
        }
    }

    /**
     * Checks run in order and only the first failure is shown. With code "12345", the code message
     * appears even if the passwords differ. With a 6-digit code and "abc" in both password fields,
     * the too-short message appears. A code longer than 6 characters passes.
     */
    private void checkAndSubmit() {
        if(et_message.getText().length()<6) {
            ToastUtils.showToast("请输入6位验证码");
        } else if(!etPasswordNew.getText().toString().equals(etPasswordNew2.getText().toString())) {
            ToastUtils.showToast("两次密码不一致\n请重新输入!");
        } else if(etPasswordNew.getText().length()<6) {
            ToastUtils.showToast("新密码过短");
        } else {
            submitPasswordChange();
        }
    }

    private void submitPasswordChange() {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("mobile", MainApp.getInstance().getLoginInfo().getMobile());
        map.put("mcode", et_message.getText().toString());
        map.put("password", etPasswordNew.getText().toString());
        map.put("confirm_password", etPasswordNew2.getText().toString());

        final String toJSONString = JSON.toJSONString(map);
        ApiClient.getService().changePassword(toJSONString).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                // The server's info text is shown for any response that passes isResponseOk,
                // whether or not the status is 200.
                if(SmsUtil.isResponseOk(response)) {
                    ToastUtils.showToast(response.body().getInfo());
                    if(response.body().getStatus()==200) {
                        finish();
                    } else {
                        // Clearing the fields fires the TextWatcher, which disables the commit
                        // button unless the timer is ticking.
                        et_message.setText("");
                        etPasswordNew.setText("");
                        etPasswordNew2.setText("");
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                // On a network failure the inputs are kept, so the user can retry as is.
                ToastUtils.showToast("网络异常，密码修改失败，请重试");

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Watchers are removed before super.onDestroy. The timer is then cancelled and nulled so
        // no tick runs against a destroyed activity's view.
        et_message.removeTextChangedListener(textWatcher);
        etPasswordNew.removeTextChangedListener(textWatcher);
        etPasswordNew2.removeTextChangedListener(textWatcher);
        super.onDestroy();
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

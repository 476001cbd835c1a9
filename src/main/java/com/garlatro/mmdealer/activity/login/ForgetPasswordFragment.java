/*
 * Runs the password-reset form: the user enters a phone number, asks for an SMS code, then submits
 * the code with a new password. Text watchers switch the send-code view and the commit button on
 * and off as the fields change, and a ResendCodeTimer updates the send-code label after a code
 * request. A successful findPassword call logs the user in locally and posts an EventBus event. It
 * then asks CommViewModel for an IM login, and that result closes the host activity. The fragment
 * registers with EventBus in init and unregisters in onDestroy.
 */
package com.garlatro.mmdealer.activity.login;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;

import app.manager.ImChatManager;

import app.util.DensityUtil;
import app.util.LoginUtils;
import app.util.ResendCodeTimer;
import app.util.SmsUtil;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordFragment extends BaseFragment implements KeyboardOffsetProvider{

    private static final String TAG = "ForgetPasswordFragment";
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    /**
     * The commit button is held as a plain View; it is the submit target and also the reference
     * view for getKeyboardOffset.
     */
    @BindView(R.id.btn_commit)View bottom_view;
    /**
     * Created in init, then cancelled and set to null in onDestroyView.
     */
    private ResendCodeTimer countDownTimer;

    private CommViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.fragment_login_forget_password;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same ViewModel is returned for as long as the fragment
        // lives.
        viewModel = ViewModelProviders.of(ForgetPasswordFragment.this).get(CommViewModel.class);
        init();
    }

    /**
     * The phone field gets both watchers: phoneWatcher switches the send-code view and formWatcher
     * switches the commit button, which the other two fields also drive.
     */
    private void init() {
        et_phone.addTextChangedListener(phoneWatcher);
        et_phone.addTextChangedListener(formWatcher);
        et_message.addTextChangedListener(formWatcher);
        et_password.addTextChangedListener(formWatcher);
        // Built with 60 * 1000 = 60 000 ms and 1 000 ms; setTextView hands it the send-code label.
        countDownTimer = new ResendCodeTimer(60 * 1000, 1000);
        countDownTimer.setTextView(tv_send_message);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * One handler serves both bound views and dispatches by view id.
     */
    @OnClick({R.id.btn_commit, R.id.tv_send_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                resetPassword();
                break;
            case R.id.tv_send_message:
                sendVerificationCode();
                break;
        }
    }

    private void sendVerificationCode() {
        // Needs exactly 11 characters and checks no digits. With 10 or 12 characters only the
        // toast shows and no request is sent.
        if (et_phone.getText().length()!=11) {
            ToastUtils.showToast("请输入正确的手机号码");
        } else {
            // The countdown starts only from onRegistered. onSuccess and onFailure3 leave the
            // button as it is.
            SmsUtil.sendSmsCode(mContext, 3, et_phone.getText().toString(),
                    new SmsUtil.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onRegistered(int registeredStatus) {
                            countDownTimer.start();
                        }

                        @Override
                        public void onFailure3() {

                        }
                    });
        }
    }

    /**
     * Checks the fields in order and shows the first failing message: empty phone, phone shorter
     * than 11, empty code, empty password, password shorter than 6. A phone longer than 11 passes
     * here. Example: an 11-character phone, a filled code and a 5-character password stop at the
     * password length check, and nothing is sent.
     */
    private void resetPassword() {

        if (TextUtils.isEmpty(et_phone.getText())) {
            ToastUtils.showToast("请输入手机号码");
        } else if (et_phone.getText().length()<11) {
            ToastUtils.showToast("手机号码不正确");
        } else if (TextUtils.isEmpty(et_message.getText())) {
            ToastUtils.showToast("请输入验证码");
        } else if (TextUtils.isEmpty(et_password.getText())) {
            ToastUtils.showToast("请输入密码");
        }else if (et_password.getText().length()<6) {
            ToastUtils.showToast("密码为6到12位数字或字符");
        } else {

            // The keys mobile, mcode and password form the request body.
            ArrayMap<String, String> req = ArgumentMap.createMap();
            req.put("mobile", et_phone.getText().toString());
            req.put("mcode", et_message.getText().toString());
            req.put("password", et_password.getText().toString());
            // This JSON string is sent to findPassword and then reused as the argument to
            // loginIm in completeReset.
            String reqContent = JSON.toJSONString(req);
            ApiClient.getService()
                    .findPassword(reqContent)
                    .enqueue(new Callback<BaseResponse<LoginInfo>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<LoginInfo>> call, Response<BaseResponse<LoginInfo>> response) {
                            // isResponseOk gates the body read. The server message is toasted
                            // whatever the status, and only status 200 goes on to the local login.
                            if (SmsUtil.isResponseOk(response)) {
                                BaseResponse<LoginInfo> response1 = response.body();
                                String info = response1.getInfo();
                                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                                if (response1.getStatus() == 200) {
                                    LoginInfo li = response1.getData();
                                    //修改密码成功
                                    LoginUtils.login(mContext, li);
                                    EventBus.getDefault().post(new EventBusModel(Object.class,1101,20));
                                    // Runs after the local login and the event post.
                                    completeReset(reqContent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<LoginInfo>> call, Throwable t) {
                            // On a network failure only a toast shows; the fields and buttons stay
                            // as they are.
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }
                    });
        }

    }



    /**
     * The host closes only after loginIm emits. A null entity still closes it with RESULT_OK,
     * just without an IM connection. If viewModel is null, nothing closes.
     */
    private void completeReset(String reqContent) {
        if (viewModel != null) {
            // observe ties the observer to this fragment's lifecycle, so values are delivered only
            // while the fragment is active and the observer is removed when it is destroyed.
            viewModel.loginIm(reqContent).observe(ForgetPasswordFragment.this, entity -> {
                if(entity != null) {
                    ImChatManager.getInstance().connect(entity.getToken());
                }
                ((Activity)mContext).setResult(Activity.RESULT_OK);
                ((Activity)mContext).finish();
            });
        }
    }

    /**
     * Removes formWatcher from all three fields, then cancels the timer and clears it so the
     * countdown stops before the views go away.
     */
    @Override
    public void onDestroyView() {
        et_phone.removeTextChangedListener(formWatcher);
        et_message.removeTextChangedListener(formWatcher);
        et_password.removeTextChangedListener(formWatcher);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Enables the commit button only when all three fields are non-empty and checks no lengths,
     * because resetPassword does that. Example: phone "138", code "1" and password "a" enable it,
     * and tapping commit then stops at the phone-length toast.
     */
    TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int phoneLength = et_phone.getText().length();
            int codeLength = et_message.getText().length();
            int passwordLength = et_password.getText().length();
            if (phoneLength != 0 && codeLength != 0 && passwordLength != 0) {
                bottom_view.setEnabled(true);
            } else {
                bottom_view.setEnabled(false);
            }
        }
    };

    /**
     * Acts only while the timer is not ticking: at exactly 11 characters it enables the send-code
     * view, and otherwise it disables it. During a countdown the enabled state is left unchanged.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!countDownTimer.isTicking()) {
                if (s.length() == 11) {
                    tv_send_message.setEnabled(true);
                } else {
                    tv_send_message.setEnabled(false);
                }
            }
        }
    };

    @Subscribe
    public void onEventMainThread(LoginEvent event){
    }

    /**
     * Passes the commit button to DensityUtil as the reference view.
     */
    @Override
    public int getKeyboardOffset() {
        return DensityUtil.getOffset(mContext,bottom_view);
    }

    /**
     * Matches the register call in init.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

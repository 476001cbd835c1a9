/*
 * Registers a new account from phone, SMS code, password and an optional invitation code, then
 * signs in along the same path as the password fragment. Two watchers run on edits: one enables
 * the send-code text only for an 11-character phone while no countdown is ticking, the other
 * enables the register button, and any external submit view, once phone, code and password all
 * hold text. Sending a code needs an 11-character phone and starts a 60-second ResendCodeTimer
 * only when SmsUtil reports onRegistered. A successful registration stores the session, adds uid
 * and token to the request map and trades it for an IM token before finishing the host activity
 * with RESULT_OK.
 */
package com.garlatro.mmdealer.activity.login;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.meituan.android.walle.WalleChannelReader;

import api.ApiClient;
import app.manager.ImChatManager;
import app.util.DensityUtil;
import app.util.LoginUtils;
import app.util.ResendCodeTimer;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment implements KeyboardOffsetProvider {

    private final static String TAG = "RegisterFragment";
    @BindView(R.id.ll_login_register)
    View bottom_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_invitation_code)
    EditText et_invitation_code;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;

    /**
     * Optional external view mirroring btn_register's enabled state; it is null until
     * setSubmitView runs.
     */
    View submitView;
    public void setSubmitView(View submitView) {
        this.submitView = submitView;
    }

    private CommViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.fragment_login_register;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the view exists; finishLogin rebuilds it only if it is still
        // null.
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The phone field feeds both watchers; the invitation field has none, so it never affects
        // btn_register.
        et_phone.addTextChangedListener(phoneWatcher);
        et_phone.addTextChangedListener(registerWatcher);
        et_message.addTextChangedListener(registerWatcher);
        et_password.addTextChangedListener(registerWatcher);
        // 60 000 ms in total at 1 000 ms steps, about 60 ticks; a fresh timer is built each time
        // the view is created, since onDestroyView cancels and drops the old one.
        countDownTimer = new ResendCodeTimer(60 * 1000, 1000);
        countDownTimer.setTextView(tv_send_message);

        // Starts one screen width to the right, outside the visible area, until its translation
        // changes.
        getView().setTranslationX(DensityUtil.getScreenWidth((Context) getActivity()));
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.btn_login_verification_code, R.id.btn_register, R.id.btn_login_password, R.id.tv_send_message, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_verification_code:
                EventBusModel messageEventBusModel = new EventBusModel(Object.class, LoginEventCodes.SHOW_CODE_LOGIN, null);
                EventBus.getDefault().post(messageEventBusModel);
                break;
            case R.id.btn_register:
                // The length test uses trimmed text while register sends the text untrimmed: "
                // 12345 " trims to 5 and is rejected, "123456 " passes and is sent with its
                // trailing space.
                if (et_password.getText().toString() != null &&
                        et_password.getText().toString().trim().length() >= 6) {
                    register();
                } else {
                    ToastUtils.showToast("密码长度为6~20位");
                }
                break;
            case R.id.btn_login_password:
                EventBusModel eventBusModel = new EventBusModel(Object.class, LoginEventCodes.SHOW_PASSWORD_LOGIN, null);
                EventBus.getDefault().post(eventBusModel);
                break;
            case R.id.tv_send_message:
                sendVerificationCode();
                break;
            case R.id.tv_rule:
                // Opens ServerConfig.platServiceUrl in AdvWebViewActivity with a fixed title.
                AdvWebViewActivity.start(mContext, "平台服务协议", ServerConfig.platServiceUrl);
                break;
        }
    }

    /**
     * Null between onDestroyView and the next initView; phoneWatcher reads it on every phone edit.
     */
    private ResendCodeTimer countDownTimer;

    /**
     * 发送短信
     */
    private void sendVerificationCode() {
        String phone = et_phone.getText().toString();
        // Only length is checked, so any 11 characters pass; a 10-digit number shows a toast and
        // sends nothing.
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }

        SmsUtil.sendSmsCode(mContext, 1, phone, new SmsUtil.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onRegistered(int isLogin) {
                // The countdown starts only from onRegistered. onSuccess and onFailure3 leave the
                // link as it is.
                countDownTimer.start();
            }

            @Override
            public void onFailure3() {
            }
        });
    }

    TextWatcher registerWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only emptiness matters here: phone "1", code "2" and password "3" already enable the
            // button; the password length is checked at click time.
            int phone_len = et_phone.getText().length();
            int message_len = et_message.getText().length();
            int password_len = et_password.getText().length();
            btn_register.setEnabled(phone_len != 0 && message_len != 0 && password_len != 0);
            if (submitView != null) {
                submitView.setEnabled(btn_register.isEnabled());
            }
        }
    };
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // While the countdown ticks, phone edits never change tv_send_message's enabled state,
            // so retyping the number cannot re-enable sending early.
            if(countDownTimer.isTicking()) return;
            // Exactly 11: a 12th character disables sending again.
            if (editable.length() == 11) {
                tv_send_message.setEnabled(true);
            } else {
                tv_send_message.setEnabled(false);
            }
        }
    };

    private void register() {
        ArrayMap data = ArgumentMap.createMap();
        data.put("mobile", et_phone.getText().toString());
        data.put("mcode", et_message.getText().toString());
        data.put("password", et_password.getText().toString());
        // A null Editable becomes an empty invitation code.
        data.put("invitation_code", et_invitation_code.getText() == null ? "" : et_invitation_code.getText().toString());
        // Walle reads the channel from the APK, falling back to "mec" when none is found.
        data.put("channel", WalleChannelReader.getChannel(getContext(), "mec"));
        data.put("native", "Android");
        String content = JSON.toJSONString(data);
        ApiClient.getService().registerUser(content).enqueue(new Callback<BaseResponse<LoginInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginInfo>> call, Response<BaseResponse<LoginInfo>> response) {
                // Any exception while reading the body or starting the login steps is logged and
                // turned into a failure toast.
                try {
                    if (SmsUtil.isResponseOk(response)) {
                        // The invitation field is cleared for every accepted response before the
                        // status is checked, so a rejected attempt also loses it.
                        et_invitation_code.setText("");
                        BaseResponse<LoginInfo> baseResponse = response.body();
                        String message = baseResponse.getInfo();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        if (baseResponse.getStatus() == 200) {
                            LoginInfo loginInfo = baseResponse.getData();
                            LoginUtils.login(mContext, loginInfo);
                            EventBusModel eventBusModel = new EventBusModel(Object.class, 1101, 20);
                            EventBus.getDefault().post(eventBusModel);
                            // Written before finishLogin here; an is_login of 0 is stored as "0".
                            SPUtils.getInstance().putStringAsync("is_login_flag", loginInfo.getIs_login() + "");

                            // The registration map, mcode and invitation_code included, is sent
                            // with uid and token added as the IM login payload.
                            data.put("uid", loginInfo.getUid());
                            data.put("token", loginInfo.getToken());
                            finishLogin(JSON.toJSONString(data), loginInfo);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "register response handling failed", e);
                    ToastUtils.showToast("注册失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginInfo>> call, Throwable t) {
                // Transport failures only show a toast; the fields and the countdown are
                // untouched.
                ToastUtils.showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * The observer runs while this fragment is at least started, connects chat only for a non-null
     * token, opens InputInformationActivity when is_login is 0, and then sets RESULT_OK and
     * finishes the host.
     */
    private void finishLogin(String raw, final LoginInfo loginData) {
        if (viewModel == null) {
            viewModel = new CommViewModel(ApiClient.getService());
        }
        viewModel.loginIm(raw).observe(this, tokenEntity -> {
            if (tokenEntity != null) {
                ImChatManager.getInstance().connect(tokenEntity.getToken());
            }
            if (loginData.getIs_login() == 0) {
                startActivity(new Intent(mContext, InputInformationActivity.class));
            }
            ((Activity) mContext).setResult(Activity.RESULT_OK);
            ((Activity) mContext).finish();
        });
    }

    @Override
    public void onDestroyView() {
        if (registerWatcher != null) {
            et_phone.removeTextChangedListener(registerWatcher);
            et_message.removeTextChangedListener(registerWatcher);
            et_password.removeTextChangedListener(registerWatcher);
        }
 
        // Cancelling stops further ticks before the text view the timer was given is released;
        // initView builds a new timer for the next view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        // Acts only with a live view and when DensityUtil.isEventHandled returns false for
        // bottom_view and the phone field.
        if (getView() != null && !DensityUtil.isEventHandled(loginEvent, bottom_view, et_phone)) {
            DensityUtil.moveContentWithKeyboard(loginEvent, getView(), MessageLoginActivity.fragmentStack, getActivity(), TAG);
        }
    }

    @Override
    public int getKeyboardOffset() {
        // Computed by DensityUtil from bottom_view.
        return DensityUtil.calculateKeyboardOffset(mContext, bottom_view);
    }

    @Override
    public void onDestroy() {
        // Registration outlives the view; onEventMainThread guards with getView() != null.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Lets the user sign in with a phone number and an SMS code, then connects the chat service and
 * closes the host activity. onViewCreated wires two text watchers, a 60-second resend timer and
 * the shared request map. The send-code button asks SmsUtil for a code, and the login button posts
 * the map as JSON through ApiClient. On status 200 the session is stored, an EventBus message is
 * posted, uid and token are added to the same map, and connectImAndFinish exchanges that map for
 * an IM token before finishing. Switching to register or password login is requested by posting
 * EventBus codes 1200 and 1201.
 */
package com.garlatro.mmdealer.activity.login;

import android.app.Activity;
import android.arch.lifecycle.Observer;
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
import android.view.inputmethod.InputMethodManager;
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
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ImTokenEntity;
import com.meituan.android.walle.WalleChannelReader;

import api.ApiClient;
import app.manager.ImChatManager;
import app.util.DensityUtil;
import app.util.LoginUtils;
import app.util.ResendCodeTimer;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageLoginFragment extends BaseFragment implements KeyboardOffsetProvider {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * Not bound from this fragment's layout. A caller sets it through setBottomBtn, and
     * loginWatcher keeps its enabled state equal to btn_login's while it is non-null.
     */
    View bottomBtn;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    @BindView(R.id.ll_login_message)
    View bottom_view;
    @BindView(R.id.et_invitation_code)//  邀请码
            EditText et_invitation_code;
    @BindView(R.id.ll_invitation_code)//  邀请码
            View ll_invitation_code;

    public void setBottomBtn(View bottomBtn) {
        this.bottomBtn = bottomBtn;
    }

    private ResendCodeTimer countDownTimer;
    /**
     * Taken from ArgumentMap's base params in onViewCreated and reused across requests, so keys
     * put in by one submit stay until something removes them.
     */
    private ArrayMap<String, Object> params;
    private CommViewModel viewModel;
    private static final String TAG = "MessageLoginFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_login_message;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        et_phone.addTextChangedListener(phoneWatcher);
        et_phone.addTextChangedListener(loginWatcher);
        et_message.addTextChangedListener(loginWatcher);
        params = ArgumentMap.getInstance().getBaseParams();
        // Counts down 60 000 ms in 1 000 ms ticks. tv_send_message is handed to it, and
        // phoneWatcher leaves that button's enabled state alone while isTicking is true.
        countDownTimer = new ResendCodeTimer(60 * 1000, 1000);
        countDownTimer.setTextView(tv_send_message);
        // onViewCreated can run again for the same instance when its view is recreated, while
        // unregistering happens only in onDestroy. This check avoids a duplicate registration,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.tv_send_message, R.id.btn_register, R.id.btn_login, R.id.btn_login_password})
    public void onClick(View view) {
        // Each case matches an id listed in @OnClick. The register and password buttons only post
        // EventBusModel codes 1200 and 1201 and do no switching themselves.
        switch (view.getId()) {
            case R.id.tv_send_message:
                //发送验证码
                requestSmsCode();
                break;
            case R.id.btn_register:
                //跳转去注册界面
                EventBusModel model = new EventBusModel(Object.class, 1200, null);
                EventBus.getDefault().post(model);
                break;
            case R.id.btn_login_password:
                //跳转去密码登录界面
                EventBusModel model1 = new EventBusModel(Object.class, 1201, null);
                EventBus.getDefault().post(model1);
                break;
            case R.id.btn_login://登陆
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_message.getWindowToken(), 0);
                submitLogin();
                break;
        }
    }

    /**
     * 请求登录验证码
     */
    private void requestSmsCode() {
        String mobile = et_phone.getText().toString();
        // Only blankness and length are checked. "1234567890a" passes with 11 characters, while a
        // 10-digit number gets a toast and no request is sent.
        if (StringUtils.isBlank(mobile) || mobile.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号码");
        } else {
            SmsUtil.sendSmsCode(mContext, 2, mobile, new SmsUtil.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure3() {
                }

                @Override
                public void onRegistered(int code) {
                    // The invitation field is hidden first and shown again only when code is 0.
                    // The countdown starts only in this callback, never in onSuccess or onFailure3.
                    ll_invitation_code.setVisibility(View.GONE);
                    if (code == 0) {
                        ll_invitation_code.setVisibility(View.VISIBLE);
                    }
                    countDownTimer.start();
                }
            });
        }
    }

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // While the countdown runs, the button's state is left untouched, so typing cannot
            // re-enable sending early. Otherwise it is enabled exactly at 11 characters: 10 gives
            // disabled and 11 gives enabled.
            if (countDownTimer.isTicking()) {
            } else if (s.length() == 11) {
                tv_send_message.setEnabled(true);
            } else {
                tv_send_message.setEnabled(false);
            }
        }
    };
    private final int smsCodeLength = 10;
    TextWatcher loginWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Attached to both fields, so a change to either one re-reads both lengths. The button
            // is enabled when neither field is empty, with no check of phone or code length.
            int phoneCount = et_phone.getText().length();
            int passCount = et_message.getText().length();
            if (phoneCount == 0 || passCount == 0) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setEnabled(true);
            }
            if (bottomBtn != null) {
                // Mirrors btn_login, so the login button held outside this layout follows the same
                // rule.
                bottomBtn.setEnabled(btn_login.isEnabled());
            }
        }
    };

    /**
     * 登陆
     */
    private void submitLogin() {
        // These keys overwrite whatever an earlier submit left in the shared map.
        params.put("mobile", et_phone.getText().toString());
        params.put("mcode", et_message.getText().toString());
        // An empty string is sent when the field has no text, so the key is always present in the
        // request.
        params.put("invitation_code", et_invitation_code.getText() == null ? "" : et_invitation_code.getText().toString());
        //当前的渠道
        String channel = WalleChannelReader.getChannel(getContext(), "mec");
        params.put("channel", channel);
        // The native flag is sent only while the invitation row is shown. Otherwise it is removed,
        // because the reused map may still hold it from an earlier submit.
        if (ll_invitation_code.getVisibility() == View.VISIBLE) {
            params.put("native", "Android");
        } else {
            params.remove("native");
        }
        startProgressDialog();
        String requestParams = JSON.toJSONString(params);
        ApiClient.getService().loginBySms(requestParams).enqueue(new Callback<BaseResponse<LoginInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginInfo>> call, Response<BaseResponse<LoginInfo>> response) {
                // The dialog closes before any parsing, so it also disappears when the handling
                // below throws.
                stopProgressDialog();
                try {
                    if (SmsUtil.isResponseOk(response)) {
                        BaseResponse<LoginInfo> res = response.body();
                        String info = res.getInfo();
                        // The server's info text is shown for every response SmsUtil accepts,
                        // whether or not the status is 200.
                        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                        // Only status 200 counts as success. Any other status shows the toast and
                        // leaves the form as it is.
                        if (res.getStatus() == 200) {
                            et_invitation_code.setText("");
                            ll_invitation_code.setVisibility(View.GONE);
                            LoginInfo loginInfo = res.getData();
                            LoginUtils.login(mContext, loginInfo);
                            EventBusModel model = new EventBusModel(Object.class, 1101, 20);
                            EventBus.getDefault().post(model);
                            // The is_login value is stored as text (0 becomes "0"). The same value
                            // later decides whether the information screen opens.
                            SPUtils.getInstance().putStringAsync("is_login_flag", loginInfo.getIs_login() + "");
                            // uid and token join the login fields already in the map, so the IM
                            // request carries mobile, mcode and channel along with them.
                            params.put("uid", loginInfo.getUid());
                            params.put("token", loginInfo.getToken());
                            connectImAndFinish(JSON.toJSONString(params), loginInfo);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the body ends here, so a null body or null data
                    // produces a toast instead of a crash.
                    Log.e(TAG, "login response handling failed", e);
                    ToastUtils.showToast("登录失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginInfo>> call, Throwable t) {
                stopProgressDialog();
                ToastUtils.showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the countdown once the view is gone. Nulling it makes a repeated call
        // skip this block.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (params != null) {
            // Removes the phone number and code from the shared map, while keys such as uid, token
            // and channel stay.
            params.remove("mobile");
            params.remove("mcode");
            params.remove("key");
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Events can still arrive after onDestroyView, because unregistering waits for onDestroy,
        // so a missing view ends handling here.
        if (getView() == null) {
            return;
        }
        if (DensityUtil.isEventHandled(event, bottom_view, et_phone))
            return;

        DensityUtil.handleEvent(event, getView(), MessageLoginActivity.fragmentStack,
                getActivity(), TAG);
    }

    /**
     * 登录完成后，连接IM，然后finish()
     */
    private void connectImAndFinish(String params, final LoginInfo loginInfo) {
        // Builds the view model directly when onViewCreated has not set it yet.
        if (viewModel == null)
            viewModel = new CommViewModel(ApiClient.getService());
        // Each value the returned stream emits runs handleImToken, which always ends by finishing
        // the host activity.
        viewModel.loginIm(params).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleImToken((ImTokenEntity) o);
            }

            public void handleImToken(@Nullable ImTokenEntity entity) {
                // A null entity skips the IM connection but still finishes, so a failed chat login
                // does not block sign-in.
                if (entity != null)
                    ImChatManager.getInstance().connect(entity.getToken());
                // An is_login of 0 opens InputInformationActivity before finishing. Any other
                // value finishes straight away.
                if (loginInfo.getIs_login() == 0) {
                    //跳转到填写资料页面
                    Intent intent = new Intent(mContext, InputInformationActivity.class);
                    startActivity(intent);
                }
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getKeyboardOffset() {
        // The offset is computed from bottom_view, the container bound from the ll_login_message
        // id.
        return DensityUtil.calcKeyboardOffset(mContext, bottom_view);
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onViewCreated and runs once per fragment instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}

/*
 * Signs a user in with account and password. A text watcher keeps the login button, and an
 * optional external submit view, enabled only while both fields hold text. A click hides the
 * keyboard and posts the pair as JSON to loginByAccount. On status 200 the session is stored
 * through LoginUtils, and finishLogin trades the extended request map for an IM token before
 * finishing the host activity with RESULT_OK. EventBus registration starts when the view is set up
 * and ends in onDestroy, and LoginEvent messages move the view.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import app.util.SPUtils;
import app.util.SmsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordLoginFragment extends BaseFragment implements KeyboardOffsetProvider  {

    private final static String TAG = "PasswordLoginFragment";

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.ll_login_password)
    View bottom_view;

    /**
     * Optional view outside this layout whose enabled state mirrors btn_login; it stays null until
     * setSubmitView is called, so the watcher checks it before use.
     */
    View submitView;
    public void setSubmitView(View submitView) {
        this.submitView = submitView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_login_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment; finishLogin still builds one directly if this
        // field is null.
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        initView();
    }

    private void initView() {
        et_account.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        // Shifts the whole view right by the screen width, so it starts outside the visible area
        // until its translation changes.
        getView().setTranslationX(DensityUtil.getScreenWidth((Context) getActivity()));
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.btn_login,R.id.tv_forget_password,R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The keyboard is hidden through the password field's window token before the
                // request starts.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                login();
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                ((Activity) mContext).startActivityForResult(intent, forgetPasswordRequestCode);
                break;
            case R.id.tv_register:
                EventBusModel eventBusModel = new EventBusModel(Object.class, LoginEventCodes.SHOW_REGISTER, null);
                EventBus.getDefault().post(eventBusModel);
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Length counts every character, spaces included: account "138" with an empty password
            // disables the button, while a single space in each field enables it.
            int userLen = et_account.getText().length();
            int passwordLen = et_password.getText().length();
            if (userLen != 0 && passwordLen != 0) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
            if (submitView != null) {
                submitView.setEnabled(btn_login.isEnabled());
            }
        }
    };

    private final int forgetPasswordRequestCode = 10;

    private void login() {
        // The callback later adds uid and token to this same map, so the IM login payload carries
        // mobile, password, uid and token.
        ArrayMap data = ArgumentMap.createMap();
        data.put("mobile", et_account.getText().toString());
        data.put("password", et_password.getText().toString());
        String content = JSON.toJSONString(data);
        ApiClient.getService().loginByAccount(content).enqueue(new Callback<BaseResponse<LoginInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginInfo>> call, Response<BaseResponse<LoginInfo>> response) {
                // The body is read only when SmsUtil.isResponseOk accepts the response; otherwise
                // this callback shows nothing.
                if (SmsUtil.isResponseOk(response)) {
                    BaseResponse<LoginInfo> body = response.body();
                    String message = body.getInfo();
                    // The server's info text is shown for every accepted response, but only status
                    // 200 continues the login.
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    if (body.getStatus() == 200) {
                        LoginInfo loginInfo = body.getData();
                        LoginUtils.login(mContext, loginInfo);
                        EventBusModel eventBusModel = new EventBusModel(Object.class, 1101, 20);
                        EventBus.getDefault().post(eventBusModel);
                        data.put("uid", loginInfo.getUid());
                        data.put("token", loginInfo.getToken());
                        finishLogin(JSON.toJSONString(data), loginInfo);
                        // Stored as text, so an is_login of 0 becomes "0"; at this point
                        // finishLogin has only subscribed, and its observer may not have run yet.
                        SPUtils.getInstance().putStringAsync("is_login_flag", loginInfo.getIs_login() + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginInfo>> call, Throwable t) {
                // Transport failures only show a toast; the entered fields and the button state
                // stay as they are.
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private CommViewModel viewModel;

    /**
     * Observes the IM login LiveData with this fragment as owner, so the lambda runs only while
     * the fragment is at least started. A null token skips the chat connection but still finishes
     * the activity; an is_login of 0 first opens InputInformationActivity.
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
        // Watchers are removed before super.onDestroyView so later edits no longer reach them once
        // the view is released.
        et_account.removeTextChangedListener(textWatcher);
        et_password.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        // Acts only when the view exists and DensityUtil.isEventHandled returns false for
        // bottom_view and the account field.
        if (getView() != null && !DensityUtil.isEventHandled(loginEvent, bottom_view, et_account)) {
            DensityUtil.moveContentWithKeyboard(loginEvent, getView(), MessageLoginActivity.fragmentStack, getActivity(), TAG);
        }
    }

    @Override
    public int getKeyboardOffset() {
        return DensityUtil.calculateKeyboardOffset(mContext, bottom_view);
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView keeps events arriving while the view is
        // gone; onEventMainThread guards with getView() != null.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

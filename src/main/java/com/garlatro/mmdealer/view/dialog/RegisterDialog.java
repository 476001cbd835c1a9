/*
 * Shows an invite-registration dialog in which a phone number is first checked with the server,
 * and only then can an SMS code be requested and the number registered. The "go to register"
 * button runs both steps. The visibility of the code-input container decides which one: while it
 * is GONE a click runs the phone check, and after a successful check makes it visible, the same
 * click submits phone and code. One ResendCodeTimer is created lazily on the first valid code
 * request. It is started only when the server accepts that request, and it is cancelled and
 * dropped on dismiss or window detach. Every request is enqueued asynchronously, and the callbacks
 * null-check the bound views they touch.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;
import app.util.AppUtils;
import app.util.LoginUtils;
import app.util.ResendCodeTimer;
import app.util.StringUtils;
import app.util.ToastUtils;
import logging.Logger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterDialog extends InviteDialog implements View.OnFocusChangeListener {
    private static final String TAG = "RegisterDialog";


    @BindView(R.id.edt_invite_phone)
    EditText edtInvitePhone;
    @BindView(R.id.edt_invite_code)
    EditText edtInviteCode;

    @BindView(R.id.tv_invite_getcode)
    TextView tvInviteGetCode;
    @BindView(R.id.tv_invite_gotoreg)
    TextView tvInviteReg;
    @BindView(R.id.rel_invite_inputcode_root)
    View relInputCodeRoot;

    /**
     * Built on the first valid "get code" click and reused afterwards; dismiss and
     * onDetachedFromWindow cancel it and set it back to null, so a later click builds a fresh one.
     */
    private ResendCodeTimer countDownTimer;

    public RegisterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_register_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields share this dialog as their focus listener, so onFocusChange can show or hide
        // the keyboard for whichever field gained or lost focus.
        edtInvitePhone.setOnFocusChangeListener(this);
        edtInviteCode.setOnFocusChangeListener(this);
    }

    @Override
    public InviteDialog showNonCancelable() {
        Log.i(TAG, "showDialog: ");
        return super.showNonCancelable();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    @OnClick({R.id.img_close_invite, R.id.tv_invite_getcode, R.id.tv_invite_gotoreg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_invite:
                dismissDialog();
                break;

            case R.id.tv_invite_getcode:
                String phone = edtInvitePhone.getText().toString();
                // A number that fails the check is ignored without feedback here: no timer is
                // built and no request is sent.
                if (StringUtils.checkPhoneNumber(phone)) {
                    if (countDownTimer == null) {
                        // Built with 60000L and 1000L but not started here; it starts only in the
                        // SMS callback after a status of 200.
                        countDownTimer = new ResendCodeTimer(60000L, 1000L);
                    }
                    // The text view is attached again on each valid click, before the request goes
                    // out.
                    countDownTimer.setTextView(tvInviteGetCode);
                    sendSmsCode(phone);
                }
                break;

            case R.id.tv_invite_gotoreg:
                phone = edtInvitePhone.getText().toString();
                if (StringUtils.checkPhoneNumber(phone)) {
                    // GONE means the phone has not yet passed checkPhoneRegistered; that method's
                    // success path makes the container VISIBLE and moves the flow to its second
                    // step.
                    if (relInputCodeRoot.getVisibility() == View.GONE) {
                        checkPhoneRegistered(phone);
                    } else {
                        String code = edtInviteCode.getText().toString();
                        if (StringUtils.isBlank(code)) {
                            ToastUtils.showToast("请输入验证码");
                        } else if (getContext() != null) {
                            // Disabled before the request so repeated clicks cannot submit twice;
                            // both register callbacks enable it again.
                            tvInviteReg.setEnabled(false);
                            register(phone, code);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, "onFocusChange: " + hasFocus);
        switch (v.getId()) {
            case R.id.edt_invite_code:
                if (hasFocus) {
                    showKeyboard(edtInviteCode);
                } else {
                    hideKeyboard(edtInviteCode);
                }
                break;
            case R.id.edt_invite_phone:
                if (hasFocus) {
                    showKeyboard(edtInvitePhone);
                } else {
                    hideKeyboard(edtInvitePhone);
                }
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode(String phone) {
        // The parameters travel as one JSON string argument to getSmsCode, not as separate form
        // fields.
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile", phone);
        paramsMap.put("key", "1");
        Call<BaseResponse> sign = ApiClient.getService().getSmsCode(JSON.toJSONString(paramsMap));
        sign.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body makes res.getInfo() throw; the empty catch absorbs it, so no toast
                // appears and the timer stays idle.
                try {
                    BaseResponse res = response.body();
                    // The server's info text is shown for success and failure alike.
                    ToastUtils.showToast(res.getInfo());
                    // Only status 200 counts as success; any other status re-enables the phone
                    // field and does not start the countdown.
                    if (res.getStatus() != 200) {
                        edtInvitePhone.setEnabled(true);
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (edtInvitePhone != null) {
                    edtInvitePhone.setEnabled(true);
                }
            }
        });
    }

    /**
     * 查询是否为旧用户
     */
    private void checkPhoneRegistered(String phone) {
        // Sends the phone and the device id. Status 200 lets the flow continue to the code step;
        // any other status closes this dialog and opens an OldFriendDialog instead.
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile", phone);
        paramsMap.put("imei", AppUtils.getDeviceId(getContext()));
        Call<BaseResponse> sign = ApiClient.getService().checkMobile(JSON.toJSONString(paramsMap));
        sign.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    BaseResponse res = response.body();
                    if (res.getStatus() == 200) {
                        if (relInputCodeRoot != null) {
                            relInputCodeRoot.setVisibility(View.VISIBLE);
                            if (edtInvitePhone != null) {
                                // Locking the phone field keeps the number from changing between
                                // this check and the later register call.
                                edtInvitePhone.setEnabled(false);
                            }
                        }
                    } else {
                        dismissDialog();
                        if (getContext() != null) {
                            new OldFriendDialog(getContext()).showNonCancelable();
                        }
                    }
                } catch (Exception e) {
                    // Errors while handling the response, such as a null body, are logged and end
                    // in the same network-error toast that onFailure shows.
                    Logger.logError(e);
                    ToastUtils.showToast("网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtils.showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * 注册
     */
    private void register(String phone, String code) {
        // Sends the phone, the code, the platform "Android", the channel name read through the
        // application context, and the device id; on success the response carries a LoginInfo.
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("mobile", phone);
        paramsMap.put("mcode", code);
        paramsMap.put("native", "Android");
        paramsMap.put("channel", AppUtils.getChannelName(MainApp.getAppContext()));
        paramsMap.put("imei", AppUtils.getDeviceId(getContext()));
        Call<BaseResponse<LoginInfo>> sign = ApiClient.getService().inviteRegister(JSON.toJSONString(paramsMap));
        sign.enqueue(new Callback<BaseResponse<LoginInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginInfo>> call, Response<BaseResponse<LoginInfo>> response) {
                try {
                    BaseResponse<LoginInfo> res = response.body();
                    // Only status 200 acts: the dialog closes, the login data is persisted when
                    // present, an EventBusModel is built for the default EventBus, and a
                    // SuccessDialog opens. Other statuses only re-enable the button.
                    if (res.getStatus() == 200) {
                        dismissDialog();
                        if (res.getData() != null) {
                            LoginUtils.persistLogin(getContext(), res.getData());
                        }
                        EventBusModel eventBusModel = new EventBusModel(Object.class, 1101, 20);
                        EventBus.getDefault().d(eventBusModel);
                        SuccessDialog successDialog = new SuccessDialog(getContext());
                        successDialog.showNonCancelable();
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    // Runs for every response, including a thrown exception, so the button
                    // disabled in onClick never stays disabled after a reply.
                    if (tvInviteReg != null) {
                        tvInviteReg.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginInfo>> call, Throwable t) {
                if (tvInviteReg != null) {
                    tvInviteReg.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Stopping the countdown before super.dismiss keeps it from running on after the dialog
        // closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // The same cleanup as dismiss, for a window that goes away without a dismiss call; the
        // null check makes running both paths harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }
}

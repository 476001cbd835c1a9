/*
 * Places a phone call through a virtual number fetched from the server. start stores the order and
 * callee details, checks login and shows a hint dialog. Choosing call there uses the logged-in
 * user's own mobile, while choosing change opens an input dialog for another number. Both paths
 * end in requestVirtualNumber, which posts the details as JSON and opens the dialer with the
 * number returned. The manager holds the activity only weakly, and each step re-reads it and stops
 * quietly if it is gone.
 */
package com.garlatro.mmdealer.manager.mikang;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PhoneNumberResponse;

import api.ApiClient;
import app.util.LoginUtils;
import app.util.SmsUtil;
import app.util.ToastUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通过虚拟号码拨打电话
 */
public class MikangCallManager {

    /**
     * These fields are set only by start and read later by the dialog callbacks and the request,
     * so start must run before any other step.
     */
    private String orderType;
    private String orderId;
    private String calledId;
    private String calledName;
    private WeakReference<BaseActivity> activityRef;

    public MikangCallManager() {
    }

    /**
     * Same as calling the constructor, for call-site chaining such as create().start(...).
     */
    public static MikangCallManager create() {
        return new MikangCallManager();
    }

    /**
     * Calling start again on the same manager overwrites the stored order and callee details. If
     * requireLogin reports false, no dialog is shown and nothing else happens.
     */
    public void start(BaseActivity activity, String orderType, String orderId, String calledId, String calledName) {
        this.activityRef = new WeakReference<>(activity);
        this.orderType = orderType;
        this.orderId = orderId;
        this.calledId = calledId;
        this.calledName = calledName;

        boolean isLogin = LoginUtils.requireLogin(activity);
        if (isLogin) {
            showHintDialog();
        }
    }

    private void showHintDialog() {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        MikangHintDialogFragment fragment = new MikangHintDialogFragment();
        fragment.setListener(new MikangHintDialogFragment.HintActionListener() {
            @Override
            public void onCallSelected() {
                // Login info is read when the button is tapped, not when start ran.
                LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
                String callerId = loginInfo.getUid();
                String caller = loginInfo.getMobile();
                requestVirtualNumber(callerId, caller);
            }

            @Override
            public void onChangeSelected() {
                showInputDialog();
            }
        });
        // Both dialogs use the simple class name of this manager as their fragment tag.
        fragment.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Only the calling number changes on this path; calling_id is still the logged-in user's uid.
     */
    private void showInputDialog() {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        MikangInputDialogFragment fragment = new MikangInputDialogFragment();
        fragment.setListener(new MikangInputDialogFragment.PhoneInputListener() {
            @Override
            public void onPhoneInput(String phone) {
                LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
                String callerId = loginInfo.getUid();
                requestVirtualNumber(callerId, phone);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * The progress dialog opened here is closed in both onResponse and onFailure, so every outcome
     * of the request clears it.
     */
    private void requestVirtualNumber(String callerId, String caller) {
        final BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.startProgressDialog();

        // Six keys are added to the map from ArgumentMap.createMap. The whole map is then
        // serialized into one JSON string and passed as the single argument of getMicCallNumber.
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("order_type", orderType);
        map.put("order_id", orderId);
        map.put("calling_id", callerId);
        map.put("calling", caller);
        map.put("called_id", calledId);
        map.put("called", calledName);

        String json = JSON.toJSONString(map);
        Call<BaseResponse<PhoneNumberResponse>> call = ApiClient.getService().getMicCallNumber(json);
        // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on the
        // main thread, so they can touch the activity's UI directly.
        call.enqueue(new Callback<BaseResponse<PhoneNumberResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<PhoneNumberResponse>> call, Response<BaseResponse<PhoneNumberResponse>> response) {
                // Closing the progress dialog first means the early returns below cannot leave it
                // showing.
                activity.stopProgressDialog();

                // When SmsUtil.isResponseOk rejects the response, the method returns without a
                // toast of its own.
                if (!SmsUtil.isResponseOk(response)) {
                    return;
                }

                int status = response.body().getStatus();
                String info = response.body().getInfo();
                // The body carries its own status apart from the HTTP code. Any value other than
                // 200 shows the server's info text and stops there.
                if (status != 200) {
                    ToastUtils.showToast(info);
                    return;
                }

                // A missing data object or virtual number ends the flow silently, with no dialer
                // and no toast.
                PhoneNumberResponse data = response.body().getData();
                if (data == null) {
                    return;
                }

                String virtualNumber = data.getVirtualNumber();
                if (virtualNumber == null) {
                    return;
                }

                // 去掉国家码前缀 86
                if (virtualNumber.startsWith("86")) {
                    // substring(2) drops the first two characters, so 8612345 becomes 12345. A
                    // number without that prefix passes through unchanged.
                    virtualNumber = virtualNumber.substring(2, virtualNumber.length());
                }
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // presses call, and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + virtualNumber));
                activity.startActivity(intent);

            }

            @Override
            public void onFailure(Call<BaseResponse<PhoneNumberResponse>> call, Throwable t) {
                // A transport failure shows a fixed message asking the user to try again later.
                activity.stopProgressDialog();
                ToastUtils.showToast("网络连接失败，请稍后重试");
            }
        });
    }
}

/*
 * Turns the API service's LiveData of wrapped results into LiveData of plain payloads for the main
 * screen, and adds two helpers that act on those payloads. The service is either injected or taken
 * from ApiClient. The four fetch methods all map the same way: a result code of 99999 gives null,
 * a body status of 200 gives the payload, and anything else gives null. showReLoginDialog turns a
 * LastLoginResponse into a non-cancelable dialog shown on the top activity of ActivityStack.
 * saveContactNumber writes a contact to the phone only when the server's version string differs
 * from the one last stored in SPUtils.
 */
package com.garlatro.mmdealer.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ContactNumberResponse;
import com.garlatro.mmdealer.model.response.InviteEntity;
import com.garlatro.mmdealer.model.response.LastLoginResponse;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.DateUtils;
import app.util.SPUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.util.Logger;
import app.util.ContactSaver;

public class MainViewModel extends ViewModel {

    private ApiService repository;

    /**
     * Every fetch method calls the given service, so callers can choose which ApiService backs
     * this model.
     */
    public MainViewModel(ApiService repository) {
        this.repository = repository;
    }

    /**
     * A no-argument constructor is what the default ViewModel factory can create; it falls back to
     * the shared ApiClient service.
     */
    public MainViewModel() {
        this.repository = ApiClient.getService();
    }

    /**
     * 获取最后一次登陆时间
     * @param params  参数
     * @return  LiveData
     */
    public LiveData<LastLoginResponse> fetchLastLogin(final String params){
        LiveData<ApiResult<BaseResponse<LastLoginResponse>>> loginInfo = repository.getLastLoginInfo(params);
        // Transformations.map re-runs the function on every emission of the source, and only while
        // the returned LiveData has an active observer.
        return Transformations.map(loginInfo, new Function<ApiResult<BaseResponse<LastLoginResponse>>, LastLoginResponse>() {
            @Override
            public LastLoginResponse apply(ApiResult<BaseResponse<LastLoginResponse>> result) {
                return extractLastLogin(result);
            }

            public LastLoginResponse extractLastLogin(final ApiResult<BaseResponse<LastLoginResponse>> result) {
                LastLoginResponse lastLogin = null;
                // The code check comes first, so result.data is never read when the code is 99999.
                if (result.code == 99999){
                    return null;
                }
                BaseResponse<LastLoginResponse> response = result.data;
                // Any status other than 200 leaves lastLogin null, so observers get null both here
                // and on the 99999 path and cannot tell the two apart.
                if (response.getStatus() == 200) {
                    lastLogin =  response.getData();
                }
                return lastLogin;
            }
        });
    }

    /**
     * 获取分享内容
     * @param params 参数
     * @return LiveData
     */
    public LiveData<InviteEntity> fetchInvite(final String params) {
        LiveData<ApiResult<BaseResponse<InviteEntity>>> invite = repository.getActivityLandingInfo(params);
        // Same mapping as fetchLastLogin, applied to the activity landing response.
        return Transformations.map(invite, new Function<ApiResult<BaseResponse<InviteEntity>>, InviteEntity>() {
            @Override
            public InviteEntity apply(ApiResult<BaseResponse<InviteEntity>> result) {
                return extractInvite(result);
            }

            public InviteEntity extractInvite(ApiResult<BaseResponse<InviteEntity>> result) {
                InviteEntity invite = null;
                if (result.code == 99999) {
                    return null;
                }

                BaseResponse<InviteEntity> response = result.data;
                if (response.getStatus() == 200) {
                    invite =  response.getData();
                }
                return invite;
            }
        });
    }

    /**
     * 获取广告信息内容
     * @param params     参数
     * @return  LiveData
     */
    public LiveData<AdvInfoModel> fetchAdvInfo(final String params){
        LiveData<ApiResult<BaseResponse<AdvInfoModel>>> loginInfo = repository.getPopupAds(params);
        // Same mapping as fetchLastLogin, applied to the popup ad response.
        return Transformations.map(loginInfo, new Function<ApiResult<BaseResponse<AdvInfoModel>>, AdvInfoModel>() {
            @Override
            public AdvInfoModel apply(ApiResult<BaseResponse<AdvInfoModel>> result) {
                return extractAdvInfo(result);
            }

            public AdvInfoModel extractAdvInfo(final ApiResult<BaseResponse<AdvInfoModel>> result) {
                AdvInfoModel invite = null;
                if (result.code == 99999){
                    return null;
                }
                BaseResponse<AdvInfoModel> response = result.data;
                if (response.getStatus() == 200) {
                    invite =  response.getData();
                }
                return invite;
            }
        });
    }

    /**
     * 获取全部联系人
     * @param params  参数
     * @return  LiveData
     */
    public LiveData<ContactNumberResponse> fetchContactNumber(final String params) {
        LiveData<ApiResult<BaseResponse<ContactNumberResponse>>> loginInfo = repository.getAllCallContacts(params);
        // Same mapping as fetchLastLogin; the non-null payload is what saveContactNumber expects.
        return Transformations.map(loginInfo, new Function<ApiResult<BaseResponse<ContactNumberResponse>>, ContactNumberResponse>() {
            @Override
            public ContactNumberResponse apply(ApiResult<BaseResponse<ContactNumberResponse>> result) {
                return extractContactNumber(result);
            }

            public ContactNumberResponse extractContactNumber(final ApiResult<BaseResponse<ContactNumberResponse>> result) {
                ContactNumberResponse response = null;
                if (result.code == 99999) {
                    return null;
                }

                BaseResponse<ContactNumberResponse> baseResponse = result.data;
                if (baseResponse.getStatus() == 200) {
                    response = baseResponse.getData();
                }
                return response;
            }
        });
    }

    /**
     * 弹窗提示再次登录
     * @param ctx    当前环境
     */
    public void showReLoginDialog(final LastLoginResponse lastLogin, final Context ctx) {
        String title = ctx.getString(R.string.denglu_exception);
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(ctx.getString(R.string.nindesheb));
        // The stored time is scaled by 1000 before formatting, for example 1500 becomes 1500000
        // ms, and the L suffix keeps the product in long arithmetic.
        String time = DateUtils.formatDate(lastLogin.getLast_login_time() * 1000L, "yyyy-MM-dd HH:mm:ss");
        SpannableString tv_login_time = new SpannableString(time);
        // EXCLUSIVE_EXCLUSIVE keeps the red colour on the time text only, so the plain strings
        // appended after it are not coloured.
        tv_login_time.setSpan(new ForegroundColorSpan(Color.RED), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(tv_login_time);

        content.append(ctx.getString(R.string.zai));

        String address = lastLogin.getLast_login_location();
        SpannableString tv_address = new SpannableString(address);
        // The location is coloured red in the same way, which makes the message read as plain
        // text, red time, plain text, red location, plain text.
        tv_address.setSpan(new ForegroundColorSpan(Color.RED), 0, address.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(tv_address);

        content.append(ctx.getString(R.string.update_pwd));

        String cancle = ctx.getString(R.string.huishouye);
        String ok = ctx.getString(R.string.reset_login);
        // The dialog is built on the top activity of ActivityStack rather than on ctx, because an
        // AlertDialog needs an Activity window.
        Activity activity = ActivityStack.getActivities().lastElement();
        if (activity != null) {
            // setCancelable(false) means the dialog can only be dismissed through one of its two
            // buttons.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The top of the stack is read again after finishAllExceptMain, so the
                            // login screen is started from whatever activity is left.
                            ActivityStack.getInstance().finishAllExceptMain();
                            Activity activity = ActivityStack.getActivities().lastElement();
                            Intent intent = new Intent(activity, MessageLoginActivity.class);
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    }).setNegativeButton(cancle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Activity activity = ActivityStack.getActivities().lastElement();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                    // activities above it; key_flag 50 is passed for MainActivity to read.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("key_flag", 50);
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                }
            }).show();
        } else {
            // When there is no activity to show the dialog on, only a toast is shown.
            ToastUtils.showToast(ctx.getString(R.string.other_login));
        }
    }


    /**
     * 同步联系人到手机
     * @param ctx          当前环境
     * @param response       从网络获取的数据
     */
    public void saveContactNumber(Context ctx, ContactNumberResponse response) {
        String version;
        // The version last synced is stored under the key "ContactNumberResponse", with "" as the
        // default when nothing has been saved yet.
        String oldVersion = SPUtils.getInstance().getString(ContactNumberResponse.class.getSimpleName(), "");
        version = response.getVersion();
        // The contact is written only when the version changes. For example, a stored "3" and a
        // response "4" cause a write, and a later "4" does nothing.
        if (!oldVersion.equals(version)) {
            // The new version is saved before the contact is written, so a write that throws is
            // not retried until the server sends a different version.
            SPUtils.getInstance().putString(ContactNumberResponse.class.getSimpleName(), version);
            try {
                String name = response.getName();
                // With a blank name, nothing is deleted or inserted, but the version is still
                // recorded.
                if (!StringUtils.isBlank(name)) {
                    ContactSaver contactSaver = ContactSaver.getInstance();
                    // The contact with this name is deleted before the new name and number are
                    // inserted.
                    contactSaver.deleteContact(ctx, name);

                    String phoneNumber = response.getNumber();
                    contactSaver.insertContact(ctx, name, phoneNumber);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}

/*
 * Shows the price, resulting end date, remaining maibeans and phone for one VipTypeBean. It lets
 * the user request a verification code, then hands the typed code and the phone back to the caller
 * as the activity result. start launches it for a result with the bean as an extra, and onCreate
 * fills the views from that bean and MainApp's LoginInfo. onClick either calls sendMcode, which
 * posts argment as JSON and starts the timer on status 200, or returns the code. onDestroy cancels
 * the timer and strips the keys that sendMcode added to argment.
 */
package com.garlatro.mmdealer.activity.mine.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.VipTypeBean;

import api.ApiClient;

import app.util.AnalyticsUtil;
import app.util.DateUtils;
import app.util.ResendCodeTimer;
import app.util.StringUtils;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaiDouPayActivity extends BaseActivity {


    @BindView(R.id.tv_maidou_info)
    TextView tvInfo;
    @BindView(R.id.tv_maidou_paymoney)
    TextView tvPayMoney;
    @BindView(R.id.tv_maidou_time)
    TextView tvTime;
    @BindView(R.id.tv_maidou_count)
    TextView tvCount;
    @BindView(R.id.tv_maidou_phone)
    TextView tvPhone;
    @BindView(R.id.tv_maidou_getcode)
    TextView tvGetCode;
    @BindView(R.id.edt_maidou_code)
    EditText edtCode;
    @BindView(R.id.tv_maidou_pay)
    TextView tvPay;

    /**
     * Countdown bound to tvGetCode; it starts only after a successful send and is cancelled and
     * nulled in onDestroy.
     */
    private ResendCodeTimer downTimeCount;
    /**
     * Parameter map from ArgumentMap's getBaseParams; sendMcode adds key and mobile to it before
     * each request, and onDestroy removes them.
     */
    private ArrayMap<String, Object> argment;

    public static void start(Activity context, VipTypeBean bean) {
        Intent intent = new Intent(context, MaiDouPayActivity.class);
        intent.putExtra("typeBean", bean);
        // The caller must handle this request code in onActivityResult to receive the code and
        // phone extras set by the pay button.
        context.startActivityForResult(intent, 0x219);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_maidoupay;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VipTypeBean typeBean = (VipTypeBean) getIntent().getSerializableExtra("typeBean");
        // Without a bean nothing can be priced, so the screen closes before any view is filled or
        // the timer is created.
        if (typeBean == null) {
            finish();
            return;
        }

        tvPayMoney.setText(StringUtils.formatPrice(typeBean.getDiscount()));
        tvInfo.setText(getString(R.string.mdzfinfo, typeBean.getName()));

        argment = ArgumentMap.getInstance().getBaseParams();

        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        // With no LoginInfo, the date, balance and phone views keep their layout text, and onClick
        // refuses to request a code if that phone text is empty.
        if (loginInfo != null) {
            //计算日期
            long vipEndDate;
            // The new term starts from now for a non-VIP and from the current end otherwise;
            // vip_end_time is in seconds, so 86400 becomes 86400000 ms.
            if (loginInfo.getIs_vip() == 0) {
                //未开通会员
                vipEndDate = System.currentTimeMillis();
            } else {
                //vip日期
                vipEndDate = loginInfo.getVip_end_time() * 1000L;
            }

            tvTime.setText(DateUtils.getDateAfter(vipEndDate, typeBean.getDuration(), "yyyy-MM-dd"));
            // Shows the balance left after paying: for example, 500 maibeans minus a discount of
            // 120 is passed to formatPrice as 380.
            tvCount.setText(StringUtils.formatPrice(loginInfo.getMaibeans() - typeBean.getDiscount()));
            tvPhone.setText(loginInfo.getMobile());
        }

        // The timer is created once here; its countdown starts only in sendMcode after a status
        // 200 reply.
        if (downTimeCount == null) {
            downTimeCount = new ResendCodeTimer(60 * 1000, 1000);
        }

        downTimeCount.setTextView(tvGetCode);
    }

    @OnClick({R.id.tv_maidou_getcode, R.id.tv_maidou_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_maidou_getcode:
                String phone = tvPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show(getString(R.string.string_hit_phone));
                    return;
                }

                sendMcode(phone);
                break;
            case R.id.tv_maidou_pay:
                // The event is logged on every tap, before the code is checked.
                AnalyticsUtil.onEvent(mContext, "vip_maidou_pay");

                String code = edtCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.string_hit_code));
                    return;
                }

                // This screen sends no payment request; it only returns the typed code and the
                // displayed phone with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("phone", tvPhone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void sendMcode(String phone) {
        startProgressDialog();
        // The same map is reused for each send, so repeated taps overwrite key and mobile rather
        // than adding entries.
        argment.put("key", 6);
        argment.put("mobile", phone);
        String args = JSON.toJSONString(argment);
        // The progress dialog is stopped in both callbacks; a network failure shows no toast and
        // leaves the timer idle.
        ApiClient.getService().sendVerificationCode(args).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                stopProgressDialog();
                try {
                    // A null body throws inside the try. The catch shows a failure toast and the
                    // countdown does not start.
                    BaseResponse baseResponse = response.body();
                    // Only status 200 starts the countdown, but the server's info text is shown
                    // for any status.
                    if (baseResponse.getStatus() == 200) {
                        downTimeCount.start();
                    }
                    ToastUtils.show(baseResponse.getInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("验证码发送失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        super.onDestroy();

        if (downTimeCount != null) {
            downTimeCount.cancel();
            downTimeCount = null;
        }

        // Removes only the two keys that sendMcode added, leaving the base parameters in the map.
        if (argment != null) {
            argment.remove("key");
            argment.remove("mobile");
        }
    }
}

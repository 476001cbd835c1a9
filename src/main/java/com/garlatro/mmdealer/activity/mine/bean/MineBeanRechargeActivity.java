/*
 * Runs the screen where the user recharges their 迈豆 balance. It shows the current balance and
 * gives live hints as an amount is typed. On commit it checks that the amount is between 10 and
 * 10000 and a multiple of 10, and that a payment method is chosen. Two requests then run in order:
 * createRechargeOrder returns an order, and getPayOrderResult, sent with that order's id, returns
 * the payment payload. That payload goes either to AlipayHelper or to the WeChat API as a PayReq.
 * Both requests serialize the same argment map, which gains keys at each step and has them removed
 * in onDestroy.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PayOrderInfo;
import com.garlatro.mmdealer.model.response.PayResultResponse;
import com.garlatro.mmdealer.model.response.Weixpaydata;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import api.ApiClient;
import api.ApiResult;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.AnalyticsUtil;

import app.pay.AlipayHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class MineBeanRechargeActivity extends BaseActivity implements AlipayHelper.PayCallback {

    @BindView(R.id.tv_current_number)
    TextView tv_current_number;
    @BindView(R.id.et_recharge_number)
    EditText et_recharge_number;
    @BindView(R.id.tv_recharge_hint)
    TextView tv_recharge_hint;
    @BindView(R.id.rb_pay_wechat)
    RadioButton rb_pay_wechat;
    @BindView(R.id.rb_pay_alipay)
    RadioButton rb_pay_alipay;
    /**
     * Request parameter map from ArgumentMap. doCommit adds itemnum, goods_id and payment_type,
     * pay adds order_id, and every request sends the whole map as JSON.
     */
    private ArrayMap<String, Object> argment;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.pay_group)
    RadioGroup radGroupPayType;

    /**
     * Assigned only when the WeChat button is checked at commit; pay's type-2 branch calls it.
     */
    private IWXAPI iwxapi;// 微信支付
    @Override
    protected int getContentView() {
        return R.layout.mine_bean_recharge;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate so it exists before any commit click can reach doCommit.
        argment = ArgumentMap.getInstance().getBaseParams();
        init();
    }

    /**
     * Fills the balance from the login info, clears the hint and attaches the watcher, so hints
     * follow every edit.
     */
    private void init() {
        LoginInfo info = MainApp.getInstance().getLoginInfo();
        tv_current_number.setText("(当前：" + info.getMaibeans() + "迈豆)");
        tv_recharge_hint.setText("");
        et_recharge_number.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The analytics event is logged on every tap, before validation, so rejected
                // attempts are counted too.
                AnalyticsUtil.onEvent(mContext, "maidou_pay");
                doCommit_control();
                break;
        }
    }


    private void doCommit_control() {
        if (doCommit_check()) {
            doCommit();
        }
    }

    /**
     * 检查输入项是否符合要求
     *
     */
    private boolean doCommit_check() {
        // -1 stays when the text is empty, non-numeric or beyond int range, and the lower-bound
        // test then rejects it. For example "15" passes the range but 15 % 10 = 5 fails, while
        // "120" passes both checks.
        int recharge_number = -1;
        try {
            recharge_number = Integer.parseInt(et_recharge_number.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recharge_number < 10 || recharge_number > 10000) {
            ToastUtils.show("充值金额有误");
            return false;
        }
        if (recharge_number % 10 != 0) {
            ToastUtils.show("充值金额有误");
            return false;
        }
        // Both buttons sit in pay_group, so a checked state on either one is enough.
        if (!rb_pay_wechat.isChecked() && !rb_pay_alipay.isChecked()) {
            ToastUtils.show("请选择支付方式");
            return false;
        }

        return true;
    }


    /**
     * 提交
     *
     */
    private void doCommit() {

        // The text is sent as typed, not the parsed integer, and doCommit_check has already
        // accepted it.
        String itemnum = et_recharge_number.getText().toString();
        argment.put("itemnum", itemnum);
        argment.put("goods_id", 99);
        /**
         * 支付方式(1为支付宝,2为微信)
         */

        switch (radGroupPayType.getCheckedRadioButtonId()) {
            case R.id.rb_pay_alipay:
                argment.put("payment_type", 1);
                break;
            case R.id.rb_pay_wechat:
                argment.put("payment_type", 2);
                iwxapi = MainApp.getInstance().getIwxapi();
                break;
        }
        goPay();
    }

    private void goPay() {
        // The progress dialog stays up until a response branch closes it or pay's second response
        // arrives.
        startProgressDialog();
        ApiClient.getService().createRechargeOrder(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<PayOrderInfo>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse<PayOrderInfo>> response) {
                // On a network error the dialog is closed and the commit button is re-enabled so
                // the user can retry.
                if (response.code == ApiResult.NETWORK_ERROR_CODE) {
                    stopProgressDialog();
                    tvCommit.setEnabled(true);
                } else if (response.data != null) {
                    try {
                        BaseResponse<PayOrderInfo> baseResponse = response.data;
                        // Status 200 passes the order to pay for the second request, 401 opens the
                        // message login screen, and any other status shows the server's info text.
                        switch (baseResponse.getStatus()) {
                            case 200:
                                PayOrderInfo payOrderInfo = baseResponse.getData();
                                if (payOrderInfo == null) {
                                    stopProgressDialog();
                                }
                                // pay does nothing with a null order, so the dialog was closed
                                // above for that case.
                                pay(payOrderInfo);
                                break;
                            case 401:
                                stopProgressDialog();
                                MessageLoginActivity.start(mContext);
                                break;
                            default:
                                ToastUtils.show(baseResponse.getInfo());
                                stopProgressDialog();
                                break;
                        }
                    } catch (Exception e) {
                        stopProgressDialog();
                        tvCommit.setEnabled(true);
                    }
                }
            }
        });
    }


    private void pay(final PayOrderInfo payOrderInfo) {
        if (payOrderInfo != null) {
            // The order id is added to the same map, so the second request carries the amount,
            // goods id, payment type and order id together.
            argment.put("order_id", payOrderInfo.getOrder_id());
            // The payment route comes from the server's order, not from the radio group.
            final int type = payOrderInfo.getPayment_type();
            ApiClient.getService().getPayOrderResult(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<PayResultResponse>>>() {
                @Override
                public void onChanged(@Nullable ApiResult<BaseResponse<PayResultResponse>> response) {
                    // The dialog closes as soon as the second response arrives, whatever its
                    // status.
                    stopProgressDialog();
                    try {
                        BaseResponse<PayResultResponse> baseResponse = response.data;
                        ToastUtils.show(baseResponse.getInfo());
                        // Only status 200 with non-null data leads to a payment; other statuses
                        // only show the toast above.
                        switch (baseResponse.getStatus()) {
                            case 200:
                                PayResultResponse payResultResponse = baseResponse.getData();
                                if (payResultResponse != null){
                                    switch (type) {
                                        case 1:
                                            aliPay(payResultResponse);
                                            break;
                                        case 2:
                                            // The WeChat app's reported API level is compared with
                                            // a fixed minimum; below it a message is shown and no
                                            // request is sent.
                                            boolean bool = iwxapi.getWXAppSupportAPI() >= 0x22000001;
                                            if (bool) {
                                                weixinPay(payResultResponse);
                                            } else {
                                                ToastUtils.show(getString(R.string.weix_error_info));
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                    } catch (Exception e) {
                        ToastUtils.show(getString(R.string.pay_error));
                        tvCommit.setEnabled(true);
                    }

                }
            });
        }
    }

    /**
     * 阿里支付
     */
    private void aliPay(PayResultResponse payResultResponse) {
        // Empty post data means no Alipay call is made.
        if (!StringUtils.isEmpty(payResultResponse.getPostdata())) {
            String str = null;
            try {
                // The post data arrives URL-encoded and may hold HTML-escaped ampersands, so it is
                // decoded first and then "&amp;" becomes "&" before it goes to Alipay.
                str = URLDecoder.decode(payResultResponse.getPostdata(), "utf-8").replaceAll("&amp;", "&");
                // AlipayHelper reports the outcome through onSuccess, onFailure or onPending on
                // this activity.
                AlipayHelper.startPay(MineBeanRechargeActivity.this, this, str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信支付
     */
    private void weixinPay(PayResultResponse payResultResponse) {
        // The request is built from the server's weixpaydata, with fixed packageValue and extData
        // strings. It is sent only when both the data and the API handle exist.
        Weixpaydata weixpaydata = payResultResponse.getWeixpaydata();
        if(weixpaydata!=null){
            PayReq request = new PayReq();
            request.appId = weixpaydata.getAppid();
            request.partnerId = weixpaydata.getPartnerid();
            request.prepayId = weixpaydata.getPrepayid();
            request.nonceStr = weixpaydata.getNoncestr();
            request.timeStamp = weixpaydata.getTimestamp();
            request.packageValue = "Sign=WXPay";
            request.extData = "app data";
            request.sign = weixpaydata.getSign();
            if(iwxapi!=null){
                iwxapi.sendReq(request);
            }
        }
    }

    @Override
    public void onSuccess() {
        ToastUtils.show(getString(R.string.pay_success));
        // Posts an event tagged with MineBeanActivity.class and code 143, so subscribers on that
        // screen can react to the recharge.
        EventBus.getDefault().post(new EventBusModel(MineBeanActivity.class, 143, null));
    }

    @Override
    public void onFailure() {
        ToastUtils.show(getString(R.string.pay_error));
        // The null check covers a callback that arrives after the views were unbound.
        if (tvCommit != null) {
            tvCommit.setEnabled(true);
        }
    }

    @Override
    public void onPending() {
        // A pending result re-enables commit without any message.
        if (tvCommit != null) {
            tvCommit.setEnabled(true);
        }
    }

    /**
     * Only afterTextChanged acts. It uses the same bounds as doCommit_check but only sets a hint
     * under the field and never blocks input. For example "5" gives the minimum message, "25" the
     * multiple-of-10 message, "abc" the unrecognized message, and "50" the confirmation.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                tv_recharge_hint.setText("");
            } else {
                int recharge_number = -1;
                try {
                    recharge_number = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // -1 marks a failed parse, because the catch leaves the initial value in place.
                if (recharge_number == -1) {
                    tv_recharge_hint.setText("无法识别的数字");
                } else if (recharge_number < 10) {
                    tv_recharge_hint.setText("最低充值10元");
                } else if (recharge_number > 10000) {
                    tv_recharge_hint.setText("每月最多充值10000元");
                } else if (recharge_number % 10 != 0) {
                    tv_recharge_hint.setText("请输入10的整数倍的数字");
                } else {
                    tv_recharge_hint.setText("您将充值" + recharge_number + "迈豆");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keys this screen puts into the map, plus "type", so they do not stay in it
        // after the activity ends.
        argment.remove("type");
        argment.remove("order_id");
        argment.remove("payment_type");
        argment.remove("goods_id");
        argment.remove("itemnum");
    }
}

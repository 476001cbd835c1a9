/*
 * Lets the user pick a VIP package and a payment method, then pays for it. onCreate loads the
 * package list, and loads the user's info when none is cached; the list decides which package is
 * checked and whether bean payment is allowed. A commit click either hands bean payment to
 * MaiDouPayActivity or runs doCommit, goPay and pay, which create an order, fetch its payment data
 * and pass it to Alipay or WeChat, or finish at once for payment type 3. Every request sends the
 * argment map as JSON, and each step adds keys to it that onDestroy removes.
 */
package com.garlatro.mmdealer.activity.mine.vip;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.activity.mine.vip.adapter.VipTypeAdapyer;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PayOrderInfo;
import com.garlatro.mmdealer.model.response.PayResultResponse;
import com.garlatro.mmdealer.model.response.PriceInfoBean;
import com.garlatro.mmdealer.model.response.VipTypeBean;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the Alipay outcome through onSuccess, onFailure and onPending after aliPay starts a
 * payment with this activity as the callback.
 */
public class MineVipPayActivity extends BaseActivity implements AlipayHelper.PayCallback {

    /**
     * Request code that onActivityResult matches before it reads the "code" and "phone" extras.
     */
    public static final int MINEVIPPAYACTIVITY = 537;
    @BindView(R.id.rb_vippay_wechat)
    RadioButton rb_pay_wechat;
    @BindView(R.id.rb_vippay_alipay)
    RadioButton rb_pay_alipay;
    @BindView(R.id.rb_vippay_md)
    RadioButton rb_pay_md;
    @BindView(R.id.radGroupPayType)
    RadioGroup radGroupPayType;
    @BindView(R.id.tv_vippay_commit)
    TextView tvCommit;
    @BindView(R.id.vipListView)
    ListView vipListView;

    /**
     * Parameters for every request in this screen. Keys pile up across the steps (type, goods_id,
     * itemnum, payment_type, order_id, mcode, mobile) instead of being rebuilt for each call, so
     * later requests also carry the earlier keys.
     */
    private ArrayMap<String, Object> argment;
    /**
     * Assigned only in doCommit's WeChat branch; pay reads it for the API-level check and
     * weixinPay uses it to send the request.
     */
    private IWXAPI iwxapi;
    /**
     * Comes from the MainApp cache or from getUserInfo; while it is null, calculate leaves the
     * bean option as it is.
     */
    private LoginInfo loginInfo;
    /**
     * Created once prices arrive; onClick and getUserInfo read the package list through it, so
     * both index the same list the user sees.
     */
    private VipTypeAdapyer typeAdapyer;

    public static void launchStart(Context context) {
        context.startActivity(new Intent(context, MineVipPayActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.mine_vip_pay;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        argment = ArgumentMap.getInstance().getBaseParams();
        // Commit stays disabled until the package list loads with status 200.
        tvCommit.setEnabled(false);
        loginInfo = MainApp.getInstance().getLoginInfo();
        // With nothing cached, the bean label and the balance check wait for getUserInfo. That
        // request and getPayMoney run together, so either may answer first.
        if (loginInfo == null) {
            getUserInfo();
        } else {
            rb_pay_md.setText(getString(R.string.maidouzhifu,loginInfo.getMaibeans()));
        }
        getPayMoney();
    }

    /**
     * Asks for package prices with type "1". Status 200 enables commit and builds the list; any
     * other status shows the server's message; a null response or any other exception shows a
     * generic load-failure toast.
     */
    private void getPayMoney() {
        startProgressDialog();
        argment.put("type","1");
        ApiClient.getService().getPriceInfo(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<PriceInfoBean>>>() {

             @Override
             public void onChanged(@Nullable ApiResult<BaseResponse<PriceInfoBean>> response) {
                 stopProgressDialog();
                 try {
                     // A null response or null data throws here and lands in the catch below.
                     final BaseResponse<PriceInfoBean> result = response.data;
                     switch (result.getStatus()) {
                         case 200:
                             tvCommit.setEnabled(true);
                             PriceInfoBean data = result.getData();
                             if (data != null) {
                                 final List<VipTypeBean> types = data.getPrice_info();
                                 if (types != null) {
                                     calculatePrice(types);
                                 }
                             }
                             break;
                         default:
                             ToastUtils.show(result.getInfo());
                             break;
                     }
                 } catch (Exception e) {
                     ToastUtils.show("获取套餐失败");
                 }
             }
         });
    }

    /**
     * Installs the adapter, preselects the first row, applies the bean check to it, and repeats
     * the check on every row tap. The types list is captured by the click listener, so positions
     * index the same list the adapter shows.
     */
    private void calculatePrice(final List<VipTypeBean> types){
        vipListView.setAdapter(typeAdapyer = new VipTypeAdapyer(this, types));
        vipListView.setItemChecked(0, true);
        // getCheckedItemPosition returns -1 when the list's choice mode records no check or
        // nothing is checked, hence the guard.
        int checkedItemPosition = vipListView.getCheckedItemPosition();
        if (-1 != checkedItemPosition) {
            calculate(types.get(checkedItemPosition));
        }
        vipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: "+position);
                if (-1 != position) {
                    calculate(types.get(position));
                }
            }
        });
    }

    /**
     * Enables bean payment only when the balance covers the package's discount value. It unchecks
     * the option when it disables it, so a stale bean choice cannot reach onClick.
     */
    private void calculate(VipTypeBean vipTypeBean) {
        if (loginInfo != null) {
            if (vipTypeBean != null) {
                // Example: 50 beans against a discount of 80 gives -30, so the option is disabled
                // and unchecked; 80 against 80 gives 0, so it stays enabled.
                if ((loginInfo.getMaibeans() - vipTypeBean.getDiscount() < 0)) {
                    rb_pay_md.setEnabled(false);
                    rb_pay_md.setChecked(false);
                } else {
                    rb_pay_md.setEnabled(true);
                }
            }
        }
    }

    /**
     * Checks run in order: a payment method, then a checked package, then a non-empty list. Each
     * failure returns before any request is made.
     */
    @OnClick(R.id.tv_vippay_commit)
    public void onClick() {
        if (!rb_pay_wechat.isChecked() && !rb_pay_alipay.isChecked() && !rb_pay_md.isChecked()) {
            ToastUtils.show("请选择支付方式");
            return;
        }
        AnalyticsUtil.onEvent(mContext,"vip_pay");
        final int checkedItemPosition = vipListView.getCheckedItemPosition();
        if (checkedItemPosition == -1) {
            ToastUtils.show("请选择购买套餐");
            return;
        }
        final List<VipTypeBean> infoBeanList = typeAdapyer.getInfoBeanList();
        if (infoBeanList == null || infoBeanList.isEmpty()) {
            return;
        }
        final VipTypeBean vipTypeBean = infoBeanList.get(checkedItemPosition);
        if (vipTypeBean != null) {
            // goods_id is stored before the branch, so both the bean path and the order path carry
            // it in argment.
            argment.put("goods_id",vipTypeBean.getGoods_id());
            // Bean payment is handled on another screen, and no order is created here.
            if (rb_pay_md.isChecked()) {
                MaiDouPayActivity.start(this,vipTypeBean);
                return;
            }
            doCommit();
        }
    }

    /**
     * Maps the checked radio button to payment_type: Alipay 1, WeChat 2, beans 3. With nothing
     * checked it shows a toast and returns with commit still enabled.
     */
    private void doCommit() {
        argment.put("itemnum", 1);
        switch (radGroupPayType.getCheckedRadioButtonId()) {
            case R.id.rb_vippay_wechat:
                argment.put("payment_type", 2);
                iwxapi = MainApp.getInstance().getIwxapi();
                break;
            case R.id.rb_vippay_alipay:
                argment.put("payment_type", 1);
                break;
            case R.id.rb_vippay_md:
                argment.put("payment_type", 3);
                break;
            default:
                ToastUtils.show("请选择支付方式");
                return;
        }
        // Disabled so the same order cannot be submitted twice; each failure path in goPay and pay
        // enables it again.
        tvCommit.setEnabled(false);
        goPay();
    }

    /**
     * Creates the order. On status 200 the progress dialog stays open, because pay's callback
     * closes it. Status 401 opens the SMS login screen, and other statuses show the server
     * message. Both of these enable commit again.
     */
    private void goPay() {
        startProgressDialog();
        ApiClient.getService().createRechargeOrder(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<PayOrderInfo>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse<PayOrderInfo>> response) {
                try {
                    final BaseResponse<PayOrderInfo> result = response.data;
                    switch (result.getStatus()) {
                        case 200:
                            PayOrderInfo orderInfo = result.getData();
                            pay(orderInfo);
                            break;
                        case 401:
                            stopProgressDialog();
                            tvCommit.setEnabled(true);
                            MessageLoginActivity.start(mContext);
                            break;
                        default:
                            stopProgressDialog();
                            tvCommit.setEnabled(true);
                            ToastUtils.showLongToast(result.getInfo());
                            break;
                    }
                } catch (Exception e) {
                    stopProgressDialog();
                    tvCommit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Stores order_id and requests the payment data for it. It then branches on the payment_type
     * the server returned with the order, not on the radio button that is checked.
     */
    private void pay(PayOrderInfo orderInfo) {
        if (orderInfo != null) {
            argment.put("order_id", orderInfo.getOrder_id());
            final int type = orderInfo.getPayment_type();
            // type is captured as a final local so the callback can branch on it after the request
            // returns.
            ApiClient.getService().getPayOrderResult(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<PayResultResponse>>>() {
                @Override
                public void onChanged(@Nullable ApiResult<BaseResponse<PayResultResponse>> response) {
                    stopProgressDialog();
                    try {
                        final BaseResponse<PayResultResponse> result = response.data;
                        switch (result.getStatus()) {
                            case 200:
                                PayResultResponse data = result.getData();
                                if (data != null) {
                                    switch (type) {
                                        case 1:
                                            aliPay(data);
                                            break;
                                        case 2:
                                            // WeChat app API level required before sending a pay request
                                            if (iwxapi.getWXAppSupportAPI() >= 570425345) {
                                                weixinPay(data);
                                            } else {
                                                ToastUtils.show(getString(R.string.weix_error_info));
                                            }
                                            break;
                                        // Type 3 needs no third-party app. It ends the same way as
                                        // onSuccess: a success toast, an event with code 143, and
                                        // finish.
                                        case 3:
                                            ToastUtils.show(getString(R.string.pay_success));
                                            EventBus.getDefault().post(new EventBusModel(null, 143, null));
                                            finish();
                                            break;
                                        default:
                                            ToastUtils.show(result.getInfo());
                                            break;
                                    }
                                }
                                break;
                            default:
                                // Only non-200 statuses and exceptions enable commit again; a 200
                                // with null data leaves it disabled.
                                tvCommit.setEnabled(true);
                                ToastUtils.showLongToast(result.getInfo());
                                break;
                        }
                    } catch (Exception e) {
                        tvCommit.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * postdata arrives URL-encoded and may hold HTML-escaped ampersands. For example,
     * "a%3D1%26amp%3Bb%3D2" decodes to "a=1&amp;b=2" and becomes "a=1&b=2" before it goes to
     * Alipay.
     */
    private void aliPay(PayResultResponse data) {
        if (!StringUtils.isEmpty(data.getPostdata())) {
            String parms = null;
            try {
                parms = URLDecoder.decode(data.getPostdata(), "utf-8");
                // replaceAll takes a regex, but "&amp;" holds no regex metacharacters, so it
                // matches literally.
                parms = parms.replaceAll("&amp;", "&");
                AlipayHelper.startPay(this, this, parms);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the server's signed fields into a WeChat PayReq; packageValue is the fixed
     * "Sign=WXPay". Commit is enabled right after sending, since this class handles no WeChat
     * result.
     */
    private void weixinPay(PayResultResponse data) {
        Weixpaydata weixpaydata = data.getWeixpaydata();
        if (weixpaydata != null) {
            PayReq request = new PayReq();
            request.appId = weixpaydata.getAppid();
            request.partnerId = weixpaydata.getPartnerid();
            request.prepayId = weixpaydata.getPrepayid();
            request.nonceStr = weixpaydata.getNoncestr();
            request.timeStamp = weixpaydata.getTimestamp();
            request.packageValue = "Sign=WXPay";
            request.extData = "app data";
            request.sign = weixpaydata.getSign();
            if (iwxapi != null) {
                iwxapi.sendReq(request);
            }
            tvCommit.setEnabled(true);
        }
    }


    /**
     * Alipay success: shows a toast, posts event code 143 through EventBus and closes the screen.
     */
    @Override
    public void onSuccess() {
        ToastUtils.show(getString(R.string.pay_success));
        EventBus.getDefault().post(new EventBusModel(null, 143, null));
        finish();
    }

    /**
     * tvCommit is null-checked because the view binding's unbind sets it to null, and a callback
     * arriving after that would otherwise throw.
     */
    @Override
    public void onFailure() {
        ToastUtils.show(getString(R.string.pay_error));
        if (tvCommit!=null){
            tvCommit.setEnabled(true);
        }
    }

    @Override
    public void onPending() {
        if (tvCommit!=null){
            tvCommit.setEnabled(true);
        }
    }

    /**
     * Fetches login info, caches it in MainApp and updates the bean label. If prices have already
     * loaded, it checks the bean option again for the checked package. Any other status, and any
     * exception, is ignored without a message.
     */
    private void getUserInfo() {
        startProgressDialog();
        ApiClient.getService().checkLogin(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<LoginInfo>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse<LoginInfo>> response) {
                stopProgressDialog();
                try {
                    final BaseResponse<LoginInfo> result = response.data;
                    if (result.getStatus() == 200) {
                        loginInfo = result.getData();
                        rb_pay_md.setText(getString(R.string.maidouzhifu,loginInfo.getMaibeans()));
                        MainApp.getInstance().setLoginInfo(loginInfo);
                        final int checked = vipListView.getCheckedItemPosition();
                        if (typeAdapyer != null && checked != -1) {
                            // Covers the order where prices arrive first: calculate ran then with
                            // loginInfo null and changed nothing.
                            calculate(typeAdapyer.getInfoBeanList().get(checked));
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Only a RESULT_OK result with request code MINEVIPPAYACTIVITY and non-empty "code" and
     * "phone" extras goes further; missing extras show the payment-error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case MINEVIPPAYACTIVITY:
                final String code = data.getStringExtra("code");
                final String phone = data.getStringExtra("phone");
                if (StringUtils.isEmpty(code) || StringUtils.isEmpty(phone)) {
                    ToastUtils.show(getString(R.string.pay_error));
                    return;
                }
                argment.put("mcode", code);
                argment.put("mobile", phone);
                // Resubmits with mcode and mobile added; payment_type is taken again from the
                // checked radio button.
                doCommit();
                break;
        }
    }

    /**
     * Removes every key this screen writes into argment, leaving only what getBaseParams supplied.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        argment.remove("type");
        argment.remove("order_id");
        argment.remove("payment_type");
        argment.remove("goods_id");
        argment.remove("mcode");
        argment.remove("mobile");
        argment.remove("itemnum");
    }
}

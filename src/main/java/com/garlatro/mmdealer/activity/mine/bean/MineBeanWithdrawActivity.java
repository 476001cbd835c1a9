/*
 * Screen for withdrawing beans. On creation it shows the withdrawable balance from the stored
 * login info, puts uid and token into a shared argument map, and fetches the saved Alipay and bank
 * details in the background. Choosing a radio option inflates the matching ViewStub once and
 * prefills its fields from those details; typing a card number of 16 or more characters schedules
 * a delayed bank-name lookup through a Handler. Commit asks for confirmation and then sends an SMS
 * code; when the code dialog returns a code through onCodeSubmit, doCommit checks the chosen
 * method's fields, adds them to the same map and posts the withdrawal.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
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
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.AlipayInfoBean;
import com.garlatro.mmdealer.model.response.BankInfoBean;
import com.garlatro.mmdealer.model.response.BankInfoEntity;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.WithdrawEntity;
import com.garlatro.mmdealer.view.dialog.InputCodeDialog;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.SmsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 麦豆提现
 */
public class MineBeanWithdrawActivity extends BaseActivity implements InputCodeDialog.OnCodeSubmitListener {

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.et_withdraw_number)
    EditText et_withdraw_number;
    @BindView(R.id.tv_bean_number)
    TextView tv_bean_number;

    @BindView(R.id.radioWithdGroup)
    RadioGroup radioWithdGroup;
    @BindView(R.id.rab_alipay)
    RadioButton rabAliPay;
    @BindView(R.id.rab_debit)
    RadioButton rabDebit;

    @BindView(R.id.vsb_alipay)
    ViewStub vsbAlipay;
    @BindView(R.id.vsb_debit)
    ViewStub vsbDebit;


    /**
     * Request parameters shared by getWithdrawInfo, getbankInfoByCid and doCommit. Each of them
     * serializes the whole map to JSON, so keys put by one request stay in the next; for example,
     * card_num from a bank lookup is also sent with the withdrawal.
     */
    private ArrayMap<String, Object> argment;
    /**
     * Created on the first code callback and reused on later attempts, so repeated commits do not
     * build new dialogs.
     */
    private InputCodeDialog inputCodeDialog;
    private LoginInfo loginInfo;
    /**
     * Set only when the Alipay stub is first inflated, so it is null until that option has been
     * chosen.
     */
    private EditText edtName1;
    private EditText edtAlicid;

    /**
     * Set only when the bank stub is first inflated, so it is null until that option has been
     * chosen.
     */
    private EditText edtName2;
    private EditText edtDebitCard;
    private EditText edtDebitName;
    private EditText edtDebitSubName;



    /**
     * Message code for the delayed card lookup; it lets afterTextChanged find and cancel a pending
     * lookup.
     */
    private static final int MSG_SEARCH = 527;
    private Handler mHandler;


    /**
     * Filled when the getWithdrawInfo response arrives. It stays null if that request fails or has
     * not returned before a stub is inflated, and then the fields start empty.
     */
    private AlipayInfoBean alipayInfoBean;
    private BankInfoBean bankInfoBean;

    @Override
    protected int getContentView() {
        return R.layout.mine_bean_withdraw;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map must exist before init, because init puts uid and token into it.
        argment = new ArrayMap<>();
        init();


        // Runs after init so that the map already holds uid and token.
        getWithdrawInfo();
    }



    /**
     * 提现信息
     */
    private void getWithdrawInfo() {
        // The body is the JSON of the current map, which at this point holds only uid and token
        // when the user is logged in.
        Call<BaseResponse<WithdrawEntity>> call = ApiClient.getService().getWithdrawInfo(JSON.toJSONString(argment));
        call.enqueue(new Callback<BaseResponse<WithdrawEntity>>() {
            @Override
            public void onResponse(Call<BaseResponse<WithdrawEntity>> call, Response<BaseResponse<WithdrawEntity>> response) {
                BaseResponse<WithdrawEntity> baseResponse = response.body();
                // Saved details are kept only for status 200 with a body; in every other case the
                // fields stay null.
                if (baseResponse != null && baseResponse.getStatus() == 200) {
                    WithdrawEntity withdrawEntity = baseResponse.getData();
                    if (withdrawEntity != null) {
                        alipayInfoBean = withdrawEntity.getAlipay_info();
                        bankInfoBean = withdrawEntity.getBank_info();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WithdrawEntity>> call, Throwable t) {
            }
        });


    }

    /**
     * 初始化view
     */
    private void init() {


        // The right title button opens a web page titled with the withdrawal-notes string, at the
        // configured bean URL.
        titleView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvWebViewActivity.start(mContext, getString(R.string.tixianshuom), ServerConfig.maidouUrl);

            }
        });

        // The same login info is later read by tv_all, getCode and the Alipay branch.
        loginInfo = MainApp.getInstance().getLoginInfo();
        if (loginInfo != null) {
            tv_bean_number.setText(getString(R.string.ketixianmaidoushul, loginInfo.getMaibeans()));
            argment.put("uid", loginInfo.getUid());
            argment.put("token", loginInfo.getToken());
        } else {
            // Without a login the balance shows 0 and the map gets no uid or token.
            tv_bean_number.setText(getString(R.string.ketixianmaidoushul, 0));
        }


        // Each choice hides the other option's stub before it shows or inflates its own.
        radioWithdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rab_alipay:
                        vsbDebit.setVisibility(View.GONE);
                        // A ViewStub has a parent only until it is inflated. The first selection
                        // inflates it and looks up the fields; later selections only make it
                        // visible again, so any typed text is kept.
                        if (vsbAlipay.getParent() != null) {
                            View view = vsbAlipay.inflate();
                            edtName1 = (EditText) view.findViewById(R.id.edt_withdraw_name1);
                            edtAlicid = (EditText) view.findViewById(R.id.edt_withdraw_alicid);
                            if (alipayInfoBean != null) {
                                // When is_true is 1 or 2, the name field is disabled, so the
                                // prefilled name cannot be edited.
                                if (loginInfo.getIs_true() == 1 || loginInfo.getIs_true() == 2) {
                                    edtName1.setEnabled(false);
                                }
                                edtName1.setText(alipayInfoBean.getPayment_name());
                                edtAlicid.setText(alipayInfoBean.getPayment_num());
                            }
                        } else {
                            vsbAlipay.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rab_debit:
                        vsbAlipay.setVisibility(View.GONE);
                        // Same one-time inflation as the Alipay branch, for the bank-card fields.
                        if (vsbDebit.getParent() != null) {
                            View view = vsbDebit.inflate();
                            edtName2 = (EditText) view.findViewById(R.id.edt_withdraw_name2);
                            edtDebitCard = (EditText) view.findViewById(R.id.edt_withdraw_debit_card);
                            edtDebitName = (EditText) view.findViewById(R.id.edt_withdraw_debit_name);
                            edtDebitSubName = (EditText) view.findViewById(R.id.edt_withdraw_debit_subname);

                            if (bankInfoBean != null) {
                                edtName2.setText(bankInfoBean.getPayment_name());
                                edtDebitCard.setText(bankInfoBean.getPayment_num());
                                edtDebitName.setText(bankInfoBean.getBank_name());
                                edtDebitSubName.setText(bankInfoBean.getSubbranch());
                            }

                            // The watcher is attached once, at inflation, so each card-number
                            // field has only one watcher.
                            edtDebitCard.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Each edit cancels any pending lookup, and a new one is
                                    // queued only when the length is 16 or more. For example, if
                                    // the 16th digit is typed and the 17th follows 300 ms later,
                                    // the first lookup is cancelled and the lookup runs 1000 ms
                                    // after the 17th. Deleting back to 15 characters cancels it
                                    // with no new lookup.
                                    if (mHandler.hasMessages(MSG_SEARCH)) {
                                        mHandler.removeMessages(MSG_SEARCH);
                                    }
                                    if (s.length() >= 16) {
                                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 1000);
                                    }
                                }
                            });

                        } else {
                            vsbDebit.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });


        // Built after the listener that uses it, which is fine because the watcher only fires
        // later, when the user types. The message code is not checked; the card text is read at
        // delivery time, so the lookup uses the latest input.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (edtDebitCard != null) {
                    String debitcard = edtDebitCard.getText().toString();
                    if (!StringUtils.isEmpty(debitcard)) {
                        getbankInfoByCid(debitcard);
                    }

                }
            }
        };


    }

    @OnClick({R.id.tv_all, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Fills the amount with the full bean balance and puts the cursor at the end.
            case R.id.tv_all:
                if (loginInfo != null) {
                    String beannum = String.valueOf(loginInfo.getMaibeans());
                    et_withdraw_number.setText(beannum);
                    et_withdraw_number.setSelection(beannum.length());
                }

                break;
            case R.id.tv_commit:
                // Stored in a field because the withdrawal is sent later from onCodeSubmit. Here
                // the amount is only checked for being empty.
                num = et_withdraw_number.getText().toString();

                if (StringUtils.isEmpty(num)) {
                    ToastUtils.show(getString(R.string.qsrtisl));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.string_title_hint).setMessage(R.string.tixianmsg)
                        .setPositiveButton(R.string.rqtx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming only requests a verification code. The withdrawal
                                // itself is submitted from onCodeSubmit.
                                getCode();
                            }
                        })
                        .setNegativeButton(R.string.zbtx, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
        }
    }

    private String num;

    /**
     * 获取验证码
     * <p/>
     * 7 麦豆提现验证码
     */
    private void getCode() {

        // With no login info, nothing happens and no code dialog appears.
        if (loginInfo != null) {
            startProgressDialog();
            SmsUtil.sendSmsCode(mContext, 7, loginInfo.getMobile(), new SmsUtil.Callback() {
                @Override
                public void onRegistered(int second) {
                    stopProgressDialog();
                    if (inputCodeDialog == null) {
                        inputCodeDialog = new InputCodeDialog(MineBeanWithdrawActivity.this);
                    }
                    inputCodeDialog.setCodeListener(MineBeanWithdrawActivity.this).show();
                }

                @Override
                public void onSuccess() {
                    stopProgressDialog();
                }

                @Override
                public void onFailure3() {
                    stopProgressDialog();
                }
            });
        }
    }





    /**
     * Validates only the selected method. A missing required field shows a toast and returns
     * before any request is made. The branch subbranch is not required and may be sent empty.
     */
    private void doCommit(final String num, String mcode) {

        // The Alipay fields read here were assigned when that stub was inflated.
        if (rabAliPay.isChecked()) {
            String name1 = edtName1.getText().toString();
            String aliCid = edtAlicid.getText().toString();
            if (StringUtils.isEmpty(name1)) {
                ToastUtils.show(getString(R.string.hit_you_name));
                return;
            } else if (StringUtils.isEmpty(aliCid)) {
                ToastUtils.show(getString(R.string.hit_alipay));
                return;
            }
            // payment_type is 1 for Alipay and 2 for a bank card. The keys put here overwrite the
            // same keys from any earlier attempt in the shared map.
            argment.put("payment_type", 1);
            argment.put("payment_name", name1);
            argment.put("payment_num", aliCid);
        }

        if (rabDebit.isChecked()) {
            String name2 = edtName2.getText().toString();
            String debitName = edtDebitCard.getText().toString();
            String bankName = edtDebitName.getText().toString();
            String subName = edtDebitSubName.getText().toString();
            if (StringUtils.isEmpty(name2)) {
                ToastUtils.show(getString(R.string.hit_you_name));
                return;
            } else if (StringUtils.isEmpty(debitName)) {
                ToastUtils.show(getString(R.string.hit_debit));
                return;
            } else if (StringUtils.isEmpty(bankName)) {
                ToastUtils.show(getString(R.string.hit_debit_name));
                return;
            }
            argment.put("payment_type", 2);
            argment.put("payment_name", name2);
            argment.put("bank_name", bankName);
            argment.put("subbranch", subName);
            argment.put("payment_num", debitName);

        }

        // The amount is sent as the text typed, together with a fixed goods_id of 3 and the SMS
        // code.
        argment.put("point", num);
        argment.put("goods_id", 3);
        argment.put("mcode", mcode);
        final Call<BaseResponse> call = ApiClient.getService().withdrawFunds(JSON.toJSONString(argment));
        call.enqueue(new Callback<BaseResponse>() {


            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Any exception while handling the response, such as a null body, is caught and
                // ignored, so no toast is shown.
                try {
                    BaseResponse baseResponse = response.body();
                    // The server's info message is shown for every status before the status is
                    // checked.
                    ToastUtils.show(baseResponse.getInfo());
                    switch (baseResponse.getStatus()) {
                        case 200:
                            //提现完成，关闭当前页面
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusModel(MineBeanActivity.class, 676, num));
                            WithdrawSuccessActivity.start(MineBeanWithdrawActivity.this);
                            finish();
                            break;
                        case 401:
                            // Status 401 opens the SMS login screen and leaves this screen open.
                            MessageLoginActivity.start(mContext);
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                }
            }

            //网络问题提现失败
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtils.show("网络问题，提现失败");
            }
        });
    }


    /**
     * 获取银行卡的所属银行
     *
     * @param cardNumber
     */
    private void getbankInfoByCid(String cardNumber) {
        // card_num is added to the shared map, so later requests also carry it.
        argment.put("card_num", cardNumber);
        startProgressDialog();
        Call<BaseResponse<BankInfoEntity>> call = ApiClient.getService().getBankInfo(JSON.toJSONString(argment));
        call.enqueue(new Callback<BaseResponse<BankInfoEntity>>() {
            @Override
            public void onResponse(Call<BaseResponse<BankInfoEntity>> call, Response<BaseResponse<BankInfoEntity>> response) {
                stopProgressDialog();
                try {
                    BaseResponse<BankInfoEntity> baseResponse = response.body();

                    // Only a status-200 result that reports itself validated replaces the bank
                    // name field; otherwise the user's text is kept.
                    if (baseResponse.getStatus() == 200) {
                        BankInfoEntity bankInfoEntity = baseResponse.getData();
                        if (bankInfoEntity != null && bankInfoEntity.isValidated()) {
                            if (edtDebitName != null) {
                                edtDebitName.setText(bankInfoEntity.getBankName());
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BankInfoEntity>> call, Throwable t) {
                stopProgressDialog();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a queued card lookup so it cannot run after the screen is destroyed.
            mHandler.removeMessages(MSG_SEARCH);
        }
        if (argment != null) {
            // After this, the map is null, and any request started later would fail to build its
            // body.
            argment.clear();
            argment = null;
        }
    }


    @Override
    public void onCodeSubmit(String code) {
        doCommit(num, code);
    }


}

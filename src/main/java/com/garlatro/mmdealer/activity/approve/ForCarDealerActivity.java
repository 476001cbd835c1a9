/*
 * Collects a name, phone number and SMS code and posts them through AppRoveViewModel. onCreate
 * attaches three listeners: the phone watcher enables the get-code label, the label's click starts
 * a 60-second ResendCodeTimer and requests a code through SmsUtil, and the submit click validates
 * the input and posts it. A 200 response finishes the screen with RESULT_OK for the caller of
 * start. onDestroy cancels the timer and removes the added keys from params.
 */
package com.garlatro.mmdealer.activity.approve;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;

import app.util.ResendCodeTimer;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

public class ForCarDealerActivity extends BaseActivity {

    /**
     * Package-private because ForCarDealerActivity_ViewBinding assigns these fields directly while
     * BaseActivity.onCreate binds the layout.
     */
    @BindView(R.id.edt_cardealer_name)
    TextView edtCardealerName;
    @BindView(R.id.edt_cardealer_phone)
    TextView edtCardealerPhone;
    @BindView(R.id.tv_send_cardealer)
    TextView tvSendCardealer;
    @BindView(R.id.tv_cardealer_getmessage)
    TextView tvCardealerMessage;
    @BindView(R.id.edt_input_message)
    EditText edtInputMessage;

    private AppRoveViewModel viewModel;
    /**
     * Request body map taken from ArgumentMap's base params; submitInfo adds name, mobile and
     * mcode to it.
     */
    private ArrayMap<String, Object> params;
    /**
     * Shared by the watcher, the get-code click and the SMS callback; while it ticks, the watcher
     * leaves the label's enabled state alone.
     */
    private ResendCodeTimer countDownTimer;

    public static void start(Activity context) {
        // Started for result with request code 297, so the caller receives RESULT_OK in
        // onActivityResult after a 200 submit.
        context.startActivityForResult(new Intent(context, ForCarDealerActivity.class), 297);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_for_cardealer_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = ArgumentMap.getInstance().getBaseParams();
        viewModel = ViewModelProviders.of(this).get(AppRoveViewModel.class);

        tvSendCardealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtCardealerName.getText().toString();
                String phone = edtCardealerPhone.getText().toString();
                String message = edtInputMessage.getText().toString();
                submitInfo(name, phone, message);
            }
        });

        edtCardealerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Outside a countdown, exactly 11 characters enable the label: typing a tenth
                // digit leaves it disabled and the eleventh enables it.
                if (!countDownTimer.isTicking()) {
                    if (editable.length() == 11) {
                        tvCardealerMessage.setEnabled(true);
                    } else {
                        tvCardealerMessage.setEnabled(false);
                    }
                }
            }
        });

        tvCardealerMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edtCardealerPhone.getText().toString();
                // Only blankness is checked here; the 11-character rule applies only through the
                // label's enabled state.
                if (!StringUtils.isBlank(phone)) {
                    countDownTimer.start();
                    sendMessageCode(phone);
                }
            }
        });

        // 60 000 ms in total at a 1 000 ms interval gives 60 ticks; setTextView hands the get-code
        // label to the timer.
        if (countDownTimer == null) {
            countDownTimer = new ResendCodeTimer(60 * 1000, 1000);
        }
        countDownTimer.setTextView(tvCardealerMessage);
    }

    private void sendMessageCode(String phone) {
        // Only onRegistered acts, calling start on the timer and ignoring its status; onSuccess
        // and onFailure leave the timer untouched.
        SmsUtil.sendSmsCode(mContext, 4, phone, new SmsUtil.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onRegistered(int status) {
                countDownTimer.start();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void submitInfo(String name, String phone, String message) {
        // Checks run in this order and only the first failure shows a toast: blank name, name
        // failing isAlphabeticOrChinese, blank phone, then blank code; nothing is sent unless all
        // of them pass.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast("请输入用户名");
        } else if (!StringUtils.isAlphabeticOrChinese(name)) {
            ToastUtils.showToast("用户名只能输入中文或者英文");
        } else if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast("请输入联系方式");
        } else if (StringUtils.isBlank(message)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            params.put("name", name);
            params.put("mobile", phone);
            params.put("mcode", message);
            // params is serialized with fastjson as the request body, and the LiveData is observed
            // with the activity itself as owner through getViewLifeCycleOwner.
            viewModel.submitRequest(JSON.toJSONString(params)).observe(getViewLifeCycleOwner(), new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleResponse((BaseResponse) o);
                }

                public void handleResponse(@Nullable BaseResponse response) {
                    // A null response is ignored. Status 200 shows the info, sets RESULT_OK and
                    // finishes; 401 opens MessageLoginActivity while this screen stays open; any
                    // other status only shows the info text.
                    if (response != null) {
                        switch (response.getStatus()) {
                            case 200:
                                ToastUtils.showToast(response.getInfo());
                                setResult(RESULT_OK);
                                finish();
                                break;
                            case 401:
                                MessageLoginActivity.start(mContext);
                                break;
                            default:
                                ToastUtils.showToast(response.getInfo());
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // BaseActivity.onDestroy runs first, so the views are already unbound and
        // ArgumentMap.clearParams has already run before the timer is cancelled here.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Removes the entries submitInfo put into params, plus key, so they do not remain in the
        // map.
        params.remove("name");
        params.remove("mobile");
        params.remove("mcode");
        params.remove("key");
    }
}

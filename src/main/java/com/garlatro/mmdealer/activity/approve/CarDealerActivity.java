/*
 * Collects a name, a phone number and an SMS code, submits them through AppRoveViewModel and
 * returns RESULT_OK to the caller on status 200. The phone field's watcher and a ResendCodeTimer
 * together control the get-code button. The watcher enables it only at 11 characters while no
 * countdown runs, and a tap starts the countdown and asks SmsUtil to send a code. submitForm
 * checks the fields in order and writes name, mobile and mcode into the base parameter map, which
 * onDestroy cleans up along with the timer.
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
import butterknife.OnClick;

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

public class CarDealerActivity extends BaseActivity {

    public static void launch(Activity context) {
        Intent intent = new Intent(context, CarDealerActivity.class);
        // Request code 612 is what the caller's onActivityResult receives, with RESULT_OK and an
        // empty intent only after a 200 submission.
        context.startActivityForResult(intent, 612);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cardealer_layout;
    }

    @BindView(R.id.edt_cardealer_name)
    EditText   edtCardealerName;
    @BindView(R.id.edt_cardealer_phone)
    EditText   edtCardealerPhone;
    @BindView(R.id.tv_cardealer_getmessage)
    TextView   tvCardealerMessage;
    @BindView(R.id.edt_input_message)
    EditText   edtInputMsg;
    @BindView(R.id.tv_send_cardealer)
    TextView   tvSendCardealer;

    private ResendCodeTimer countDownTimer;
    AppRoveViewModel        viewModel;
    private ArrayMap<String, Object> baseParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseParams = ArgumentMap.getInstance()
                                .getBaseParams();
        viewModel = ViewModelProviders.of(this).get(AppRoveViewModel.class);
        // Reads all three fields at tap time and leaves every check to submitForm.
        tvSendCardealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edtCardealerName.getText()
                                              .toString();
                String phone = edtCardealerPhone.getText()
                                                .toString();
                String code = edtInputMsg.getText()
                                         .toString();
                submitForm(name, phone, code);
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
                // While the countdown is ticking, the watcher returns without touching the button,
                // so editing the number cannot re-enable it early.
                if (countDownTimer.isTicking()) return;
                // Exact length check: 10 or 12 characters disable the button and 11 enables it;
                // the characters themselves are not checked for digits.
                if (editable.length() == 11) {
                    tvCardealerMessage.setEnabled(true);
                } else {
                    tvCardealerMessage.setEnabled(false);
                }
            }
        });
        tvCardealerMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = edtCardealerPhone.getText()
                                                .toString();
                // Only a blank number is rejected here; a non-blank one starts the countdown
                // before the request is sent.
                if (!StringUtils.isBlank(phone)) {
                    countDownTimer.start();
                    requestMessageCode(phone);
                }
            }
        });
        // Created after the listeners are registered, but they read the field only when events
        // arrive, after onCreate has returned.
        if (countDownTimer == null) {
            // Built with 60 * 1000 = 60000 and 1000, then given tvCardealerMessage, the same
            // get-code button the watcher enables.
            countDownTimer = new ResendCodeTimer(60 * 1000, 1000);
        }
        countDownTimer.setTextView(tvCardealerMessage);
    }


    @OnClick(R.id.tv_rule)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void requestMessageCode(String phone) {
        // onRegistered calls start on the countdown again; the success and failure callbacks do
        // nothing.
        SmsUtil.sendSmsCode(mContext, 4,
                phone, new SmsUtil.Callback() {

                    @Override
                    public void onRegistered(int status) {
                        countDownTimer.start();
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure3() {
                    }
                });
    }

    private void submitForm(String name, String phone, String code) {
        // Checks run in this order and stop at the first failure with a toast: blank name, name
        // rejected by isAlphabeticOrChinese, blank phone, blank code. The phone length is not
        // checked again here.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast("请输入用户名");
        } else if (!StringUtils.isAlphabeticOrChinese(name)) {
            ToastUtils.showToast("用户名只能输入中文或者英文");
        } else if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast("请输入联系方式");
        } else if (StringUtils.isBlank(code)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            // The three values are written into baseParams only after every check passes, and then
            // the whole map is serialised for the request.
            baseParams.put("name", name);
            baseParams.put("mobile", phone);
            baseParams.put("mcode", code);
            viewModel.submitRequest(JSON.toJSONString(baseParams))
                     .observe(getViewLifeCycleOwner(),
                             new Observer<BaseResponse>() {
                                 @Override
                                 public void onChanged(@Nullable BaseResponse baseResponse) {
                                     handleResponse(baseResponse);
                                 }

                                 public void handleResponse(@Nullable BaseResponse response) {
                                     if (response != null) {
                                         switch (response.getStatus()) {
                                             // On 200 the server's info text is shown, RESULT_OK
                                             // is set and the screen closes. On 401 the SMS login
                                             // opens and this screen stays. Any other status shows
                                             // the info text and keeps the form for another try,
                                             // and a null response does nothing.
                                             case 200:
                                                 ToastUtils.showToast(response.getInfo());
                                                 Intent intent = new Intent();
                                                 setResult(RESULT_OK, intent);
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
        super.onDestroy();
        // Cancels any running countdown and drops the timer reference along with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Removes the submission keys so they do not stay in the map after this screen closes.
        baseParams.remove("name");
        baseParams.remove("mobile");
        baseParams.remove("mcode");
        baseParams.remove("key");
    }
}

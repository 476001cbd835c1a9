/*
 * Screen where a user types feedback and an optional contact, sees a live character count, and
 * submits both together with device and app details. Tapping the commit button runs doCommit,
 * which rejects blank text, sends the form as a JSON string to the feedback service, and closes
 * the screen only after a response that passes the OK check. The bound view fields must be filled
 * before init_view runs in onCreate, because it attaches the text watcher to etAdvice.
 */
package com.garlatro.mmdealer.activity.mine.advice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;

import app.util.AppUtils;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述:
 *          意见反馈
 */
public class MineAdviceActivity extends BaseActivity {

    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Opens the screen with no extras, since it needs no input.
     */
    public static void launchStart(Context context) {
        Intent intent = new Intent(context, MineAdviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_advice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init_view();
    }

    private void init_view() {
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the counter shows the full current length; 12 characters give
                // the resource string formatted with 12.
                tvTextNumber.setText(getString(R.string.yijianfankuizishu, s.length()));
            }
        });
    }

    @OnClick({R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit: {
                doCommit();
            }break;
        }
    }

    /**
     * 提交意见
     */
    private void doCommit() {
        String advice = etAdvice.getText().toString();
        if (StringUtils.isBlank(advice)) {
            ToastUtils.showToast("内容不能为空");
            return;
        }
        // The request starts from the base parameters and then adds the form fields. The content
        // is read again untrimmed, so leading or trailing spaces are sent as typed.
        ArrayMap args = ArgumentMap.getInstance().getBaseParams();
        args.put("content", etAdvice.getText().toString());
        // The contact may be empty; only the content is checked.
        args.put("information", etContactPhone.getText().toString());
        args.put("native", "Android");
        // Device model and SDK level joined by an underscore, so model X on SDK 28 gives X_28.
        args.put("system", Build.MODEL + "_" + Build.VERSION.SDK_INT);
        args.put("versions", AppUtils.getVersionName(MineAdviceActivity.this));
        ApiClient.getService()
                .submitFeedback(JSON.toJSONString(args))
                .enqueue(new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                        // When the response fails this check, nothing is shown and the screen
                        // stays open with its input.
                        if (SmsUtil.isResponseOk(response)) {
                            ToastUtils.showToast(response.body().getInfo());
                            MineAdviceActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                        // On a network failure the screen keeps its text; only a toast is shown.
                        ToastUtils.showToast("提交失败，请检查网络后重试");

                    }
                });
    }

}

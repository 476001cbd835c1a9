/*
 * Lets a user file a report against one sale listing. launch passes the listing id in the intent,
 * and onCreate reads it back and starts a live character counter. The commit button posts the
 * trimmed text together with that id to the server. The screen closes only when the server answers
 * with status 200; in every other case it shows a toast and stays open with the text kept.
 */
package com.garlatro.mmdealer.activity.car.sale.accuse;

import android.content.Context;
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
import com.garlatro.mmdealer.activity.im.ContentLayout;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;
import util.ResponseChecker;
import util.ToastUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentLayout(R.layout.activity_sell_accuse)
public class SellAccuseActivity extends BaseActivity {
    @BindView(R.id.et_accuse)
    EditText et_accuse;
    @BindView(R.id.tv_text_number)
    TextView tv_text_number;

    String sellId;

    /**
     * The "sell_id" extra written here is the one readSellId looks up; a null id still starts the
     * screen but later blocks submission.
     */
    public static void launch(Context context, String sell_id) {
        Intent intent = new Intent(context, SellAccuseActivity.class);
        intent.putExtra("sell_id", sell_id);
        context.startActivity(intent);

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_sell_accuse;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        readSellId();
        bindTextWatcher();
    }

    /**
     * Leaves sellId null when the activity was started without extras, and isInputValid later
     * reports that.
     */
    private void readSellId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sellId = bundle.getString("sell_id");
        }
    }

    private void bindTextWatcher() {
        et_accuse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit from the full, untrimmed length, so spaces count
                // here even though they are stripped before sending.
                String t = String.format(Locale.CHINA, getString(R.string.zhishu200), editable.length());
                tv_text_number.setText(t);

            }
        });
    }

    @OnClick(R.id.tv_commit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                submitIfValid();
                break;
            default:
                break;

        }
    }

    private void submitIfValid() {
        if (isInputValid()) {
            submitAccuse();
        }

    }

    /**
     * Checks the text before the id, so at most one toast appears: text that is empty or only
     * whitespace is reported even if the id is also missing.
     */
    private boolean isInputValid() {
        boolean result = false;
        if (et_accuse.getText().toString().trim().isEmpty()) {
            ToastUtils.show((CharSequence) getString(R.string.input_info));

        } else if (sellId == null) {
            ToastUtils.show((CharSequence) getString(R.string.getiderror));

        } else {
            result = true;
        }
        return result;
    }

    private void submitAccuse() {
        // fastjson turns the two entries into one JSON string, which accuseSell takes as its only
        // argument.
        ArrayMap<String, String> arg = ArgumentMap.createMap();
        arg.put("sell_id", sellId);
        arg.put("content", et_accuse.getText().toString().trim());
        String content = JSON.toJSONString(arg);

        Call<BaseResponse<Object>> call = ApiClient.getService().accuseSell(content);
        call.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                // A response that ResponseChecker rejects is ignored in this callback and shows no
                // toast.
                if (ResponseChecker.isSuccess(response)) {
                    int status = response.body().getStatus();
                    ToastUtils.show((CharSequence) response.body().getInfo());
                    // The server's info message is shown for any status, but only 200 closes the
                    // screen, so the user can retry otherwise.
                    if (status == 200) {
                        SellAccuseActivity.this.finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                // Falls back to toString when the exception has no message, so the toast always
                // has text.
                String msg = t.getMessage();
                ToastUtils.show((CharSequence) (msg != null ? msg : t.toString()));
            }
        });

    }


}

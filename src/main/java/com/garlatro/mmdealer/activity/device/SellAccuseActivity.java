/*
 * Runs the screen for reporting a sell listing. The user picks a reason from a radio list built
 * from the jubaoArr string array. Picking the last reason reveals a free-text box, whose character
 * count is updated after every edit. On commit, validate checks three things in order: a reason is
 * chosen, free text is present when the last reason is chosen, and a sell id arrived in the
 * intent. Then submit sends sell_id plus content as JSON through CommViewModel.reportSell and
 * reacts to the observed response. The item click, validate and submit all treat index
 * accuseReasons.length - 1 as the free-text reason.
 */
package com.garlatro.mmdealer.activity.device;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.device.adapter.RadioOptionAdapter;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.AppHintDialog;

import app.callback.TaskCallback;

import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.Locale;

@ViewIds(ids = R.layout.activity_sell_accuse)
public class SellAccuseActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.et_accuse)
    EditText et_accuse;

    @BindView(R.id.tv_text_number)
    TextView tv_text_number;

    @BindView(R.id.lay_edit_content)
    LinearLayout layEditRoot;

    @BindView(R.id.tv_accuse_warn)
    TextView mtvAccuseWarn;

    /**
     * The "sell_id" extra is read back by initView; if a caller leaves it out, sellId stays null
     * and validate refuses every submit.
     */
    public static void start(Context context, String sell_id) {
        Intent intent = new Intent(context, SellAccuseActivity.class);
        intent.putExtra("sell_id", sell_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sell_accuse;
    }

    private RadioOptionAdapter adapter;
    private String[] accuseReasons;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        // The reasons must be loaded before the adapter and the click listener, which both depend
        // on the array and its length.
        accuseReasons = mContext.getResources().getStringArray(R.array.jubaoArr);
        listView.setAdapter(adapter = new RadioOptionAdapter(this, accuseReasons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With five reasons, only position 4 shows the text area; clicking any other row
                // hides it again, though the typed text is kept.
                if (i == accuseReasons.length - 1) {
                    //选择了最后一项，可以输入数据
                    layEditRoot.setVisibility(View.VISIBLE);
                } else {
                    layEditRoot.setVisibility(View.GONE);
                }
            }
        });
        listView.addFooterView(new View(this));

        CharSequence charSequence = StringUtils.prependIconHint(getString(R.string.jubaoinfo));
        mtvAccuseWarn.setText(charSequence);
    }

    /**
     * Called before the view model and list are set up, so it must not touch them; sellId stays
     * null when the intent has no extras.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            sellId = bundle.getString("sell_id");
        }
        et_accuse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fills the zhishu200 template with the current length, so typing 15 characters
                // shows the template with 15; Locale.CHINA fixes the number formatting.
                String text = String.format(Locale.CHINA, getString(R.string.zhishu200), s.length());
                tv_text_number.setText(text);
            }
        });
    }

    private String sellId;

    private CommViewModel viewModel;

    @OnClick(R.id.tv_commit)
    public void onClick(View view) {
        // Only tv_commit is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        boolean validate = validate();
        if (validate) {
            submit();
        }
    }

    private boolean validate() {
        // ListView returns -1 here when no row is checked.
        int checkedItemPosition = listView.getCheckedItemPosition();
        if (checkedItemPosition == accuseReasons.length - 1) {
            // Trimming makes whitespace-only input count as empty, so "   " is rejected just like
            // "".
            String content = et_accuse.getText().toString().trim();
            if (content.isEmpty()) {
                ToastUtils.showToast(getString(R.string.input_info));
                return false;
            }
        } else {
            if (-1 == checkedItemPosition) {
                ToastUtils.showToast("请选择举报原因");
                return false;
            }

        }
        // The sell id is checked last, so a missing reason is reported before a missing id.
        if (null == sellId) {
            ToastUtils.showToast(getString(R.string.getiderror));
            return false;
        }
        return true;
    }

    /**
     * Relies on validate having passed: a checked position of -1 would index outside accuseReasons
     * at the lookup below.
     */
    private void submit() {
        ArrayMap<String, String> argMap = ArgumentMap.createMap();
        argMap.put("sell_id", sellId);
        int checkedItemPosition = listView.getCheckedItemPosition();
        if (checkedItemPosition == accuseReasons.length - 1) {
            // For the free-text reason the trimmed typed text is sent; for any other reason the
            // reason's own display string is sent as content.
            argMap.put("content", et_accuse.getText().toString().trim());
        } else {
            argMap.put("content", accuseReasons[checkedItemPosition]);
        }
        // With a sell id of "42" and the first reason, this yields
        // {"sell_id":"42","content":"<first reason>"}.
        String jsonString = JSON.toJSONString(argMap);
        // The observer is tied to the lifecycle owner, so the result is delivered only while that
        // owner is active.
        viewModel.reportSell(jsonString).observe(this.getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                BaseResponse response = (BaseResponse) data;
                handleResponse(response);
            }

            public void handleResponse(@Nullable BaseResponse response) {
                // A null response is dropped without any message to the user.
                if (null != response) {
                    if (response.getStatus() == 200) {
                        AppHintDialog hintDialog = new AppHintDialog(mContext);
                        // Only status 200 counts as success; the dialog's confirm callback closes
                        // this screen.
                        hintDialog.showDialog().setHintType(2)
                                .setOnConfirmListener(new TaskCallback() {
                                    @Override
                                    public void onTask() {
                                        finish();
                                    }

                                });
                    } else {
                        ToastUtils.showToast(response.getInfo());
                    }
                }
            }
        });
    }
}

/*
 * Edits one text field of user info on a screen configured entirely by Intent extras: title, hint,
 * starting text, length limits, a live counter, input type, minimum height, a notice line, a
 * sensitive-word check and whether the field may be empty. onCreate reads the extras, applies them
 * to the input and then waits for the commit button. Commit runs validation in a fixed order. Only
 * if it passes are the field name and text sent to UserInfoUtil; on success the text is returned
 * under the "data" extra with RESULT_OK and the screen finishes with a slide animation.
 */
package com.garlatro.mmdealer.activity.shop.shop_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoCallback;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoUtil;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.SensitiveWordFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

public class ShopInfoEditActivity extends BaseActivity {

    /**
     * Keys callers must use; the max length and count keys are "23a" and "23b", distinct from the
     * min length key "23".
     */
    public static final String EXTRA_TITLE = "20";
    public static final String EXTRA_HINT = "21";
    public static final String EXTRA_CONTENT = "22";
    public static final String EXTRA_MIN_LENGTH = "23";
    public static final String EXTRA_MAX_LENGTH = "23a";
    public static final String EXTRA_SHOW_COUNT = "23b";
    public static final String EXTRA_INPUT_TYPE = "24";
    public static final String EXTRA_MIN_HEIGHT = "25";
    public static final String EXTRA_NOTICE = "26";
    public static final String EXTRA_CHECK_SENSITIVE = "27";
    public static final String EXTRA_FIELD_NAME = "28";
    public static final String EXTRA_OPTIONAL = "29";

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Defaults stand for any absent extra. For the int flags, checkSensitive and optional count as
     * on only when equal to 1, while showCount counts as on for any non-zero value.
     */
    private String title = "";
    private String hint = "";
    private String content = "";
    private int minLength = 0;
    private int maxLength = 0;
    private int showCount = 0;
    private int inputType = 0;
    private int minHeight = 0;
    private String notice = "";
    private int checkSensitive = 0;
    private String fieldName = "";
    private int optional = 0;

    @Override
    protected int getContentView() {
        return R.layout.shop_info_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
    }

    private void initialize(){
        readExtras();
        applyInputConfig();
        setupListeners();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras every field keeps its default, giving an empty title and a required field
        // with no length limit.
        if (extras == null) {
            return;
        }
        if (extras.containsKey(EXTRA_TITLE)){
            title = extras.getString(EXTRA_TITLE);
        }
        if (extras.containsKey(EXTRA_HINT)){
            hint = extras.getString(EXTRA_HINT);
        }
        if (extras.containsKey(EXTRA_CONTENT)){
            content = extras.getString(EXTRA_CONTENT);
        }
        if (extras.containsKey(EXTRA_MIN_LENGTH)){
            minLength = extras.getInt(EXTRA_MIN_LENGTH);
        }
        if (extras.containsKey(EXTRA_MAX_LENGTH)){
            maxLength = extras.getInt(EXTRA_MAX_LENGTH);
        }
        if (extras.containsKey(EXTRA_SHOW_COUNT)){
            showCount = extras.getInt(EXTRA_SHOW_COUNT);
        }
        if (extras.containsKey(EXTRA_INPUT_TYPE)){
            inputType = extras.getInt(EXTRA_INPUT_TYPE);
        }
        if (extras.containsKey(EXTRA_MIN_HEIGHT)){
            minHeight = extras.getInt(EXTRA_MIN_HEIGHT);
        }
        if (extras.containsKey(EXTRA_NOTICE)){
            notice = extras.getString(EXTRA_NOTICE);
        }
        if (extras.containsKey(EXTRA_CHECK_SENSITIVE)){
            checkSensitive = extras.getInt(EXTRA_CHECK_SENSITIVE);
        }
        if (extras.containsKey(EXTRA_FIELD_NAME)){
            fieldName = extras.getString(EXTRA_FIELD_NAME);
        }
        if (extras.containsKey(EXTRA_OPTIONAL)){
            optional = extras.getInt(EXTRA_OPTIONAL);
        }
    }

    private void applyInputConfig(){
        titleView.setTitleText(title);
        et_input.setHint(hint);
        // The length filter is appended to the filters already on the field rather than replacing
        // them.
        if (maxLength != 0) {
            InputFilter[] filters = et_input.getFilters();
            InputFilter[] inputFilter = Arrays.copyOf(filters, filters.length + 1);
            inputFilter[inputFilter.length - 1] = new InputFilter.LengthFilter(maxLength);
            et_input.setFilters(inputFilter);
        }
        // The counter shows the current length over maxLength; for example, 5 characters with a
        // maximum of 20 reads (5/20).
        if (showCount != 0) {
            tv_count.setVisibility(View.VISIBLE);
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String countStr = String.format(Locale.CHINA, "(%1$d/%2$d)", s.length(), maxLength);
                    tv_count.setText(countStr);
                }
            });
        } else {
            tv_count.setVisibility(View.GONE);
        }
        // Zero keeps the input type from the layout.
        if (inputType != 0){
            et_input.setInputType(inputType);
        }
        // Set after the watcher is added so the counter shows the starting length at once; the
        // cursor then moves to the end.
        et_input.setText(content);
        et_input.setSelection(et_input.getText().length());

        if (minHeight != 0){
            et_input.setMinHeight(minHeight);
        }
        tv_notice.setText(notice);
    }

    private void setupListeners(){

    }

    @OnClick({R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_commit:
                submitIfValid();
                break;
        }
    }

    private void submitIfValid(){
        if(validateInput()){
            saveInput();
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false: required,
     * minimum length, phone format, then sensitive words. With minLength 2, empty text fails only
     * if optional is not 1, 'a' fails the length check, and 'ab' passes it. The phone check masks
     * the inputType extra to its class, so TYPE_CLASS_PHONE with any variation flags triggers it,
     * while an inputType of 0 never does.
     */
    private boolean validateInput() {
        String content = et_input.getText().toString();
        // 非可选字段
        if(optional != 1 && content.length() == 0){
            ToastUtils.show("请输入" + title);
            return false;
        }
        // 最小长度
        if(content.length() > 0 && content.length() < minLength){
            ToastUtils.show("至少输入" + minLength + "个字符");
            return false;
        }
        // 电话校验
        if((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE
                && content.length() > 0 && !StringUtils.isMobileNumber(content)){
            ToastUtils.show("请输入合法手机号码");
            return false;
        }
        // 敏感词
        if(checkSensitive == 1){
            // The notice returns to its normal gray text before each check, so a warning from an
            // earlier attempt clears once the text passes.
            tv_notice.setText(notice);
            tv_notice.setTextColor(0xff999999);
            Set<String> result = SensitiveWordFilter.findSensitiveWords(content);
            if(result.size() != 0){
                // Found words are replaced in the field and validation still fails, so the user
                // sees the replaced text and must commit again, which checks that text anew.
                content = SensitiveWordFilter.replaceSensitiveWords(content, result);
                et_input.setText(content);
                et_input.setSelection(et_input.getText().length());
                tv_notice.setText(R.string.sensitive_string);
                tv_notice.setTextColor(0xfffd6363);
                ToastUtils.show(getString(R.string.sensitive_find));
                return false;
            }
        }
        return true;
    }

    private void saveInput() {
        // Sends a single name/value pair, with fieldName as the name and the current text as the
        // value.
        ArrayList<IdNameModel> list = new ArrayList<>();
        IdNameModel model = new IdNameModel();
        model.setName(fieldName);
        model.setValue(et_input.getText().toString());
        list.add(model);
        // The progress dialog stays up until either callback; on failure the screen stays open
        // with the text intact, so commit can be retried.
        startProgressDialog();
        UserInfoUtil.getInstance().updateInfo(list, new UserInfoCallback() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                Intent data = new Intent();
                // The caller reads the saved text from the "data" key.
                data.putExtra("data", et_input.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure() {
                stopProgressDialog();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the one after a successful save, so each exit plays
        // the same slide animation.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }
}

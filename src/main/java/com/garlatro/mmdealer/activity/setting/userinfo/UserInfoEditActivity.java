/*
 * Single-field edit screen: extras from the launching Intent configure the field, the user types,
 * and tapping commit validates the text and sends it to the server. onCreate runs init, which
 * reads extras into fields and then applies them to the bound views; applyViews depends on the
 * values readExtras stored, so that order matters. Submitting goes through validateInput, which
 * may rewrite the text when sensitive words are found, and calls saveToServer only when every
 * check passes. A successful update returns the entered text to the caller under the extra "data"
 * and closes the screen.
 */
package com.garlatro.mmdealer.activity.setting.userinfo;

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

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.SensitiveWordFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

/*
 * 修改用户信息的编辑页
 * 传递参数
 * 20(String字符串,标题),21(String字符串,编辑框提示信息),22(String字符串,编辑框己录入的内容)
 *       23(int,最小字符长度,默认为0),23a(int,最大字符长度),23b(int,不为0时显示字数)
 *       24(int,文本框的InputType),25(int,编辑框最小高度)
 *       26(String字符串,提示用户的话语信息,段落下面灰色字),27(int,敏感词过滤判断(主要用于昵称),为1时过滤,默认为0),28(String字符串,更新接口需要的参数名,缺省为空)
 *       29(int,为1时此内容可不填,默认为0)
 */
public class UserInfoEditActivity extends BaseActivity {
	/* 用于从前端传入的参数Key */
	/*String型，标题*/
	public final static String keyTitle="20";
	/*String型,编辑框提示语*/
	public final static String keyHint="21";
	/*String型,编辑框默认文本*/
	public final static String keyText="22";
	/*int型,最小文本长度*/
	public final static String keyMinLength="23";
	/*int型,最大文本长度*/
	public final static String keyMaxLength="23a";
	/*int型,非0表示显示字数*/
	public final static String keyShowCount="23b";
	/*int型,遵照android.text.InputType*/
	public final static String keyInputType="24";
	/*int型,编辑框最小高度*/
	public final static String keyMinHeight="25";
	/*String型,底部提示信息*/
	public final static String keyNotice="26";
	/*int型,为1表示要对敏感词进行过滤*/
	public final static String keySensitiveFilter="27";
	/*String型,获取接口需要的参数变量名*/
	public final static String keyFieldName="28";
	/*int型,为1表示此内容可选填*/
	public final static String keyOptional="29";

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

	/*编辑框标题*/
	private String title="";
	/*编辑框提示语*/
	private String hint="";
	/*编辑框默认文本*/
	private String text="";
	/*最小文本长度*/
	private int minLength=0;
	/*最大文本长度*/
	private int maxLength=0;
	/*是否显示字数*/
	private int showCount=0;
	/*显示文本输入模式*/
	private int inputType=0;
	/*编辑框最小高度*/
	private int minHeight=0;
	/*对用户的提示语，可以为空*/
	private String notice="";
	/*是否需要进行敏感词判断与过滤,为1表示要进行判断和过滤*/
	private int sensitiveFilter=0;
	/*获取接口需要的参数变量名*/
	private String fieldName="";
	/*是否可选项*/
	private int optional=0;

	@Override
	protected int getContentView() {
		return R.layout.shop_info_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init(){
		readExtras();
		applyViews();
		setupListeners();
	}
	/*从intent中读取数据*/
	private void readExtras(){
		// Each field keeps its default unless its key is present, so a caller can pass only the
		// extras it needs; with no extras at all, every default stays.
		Bundle extras=getIntent().getExtras();
		if(extras != null){
			if(extras.containsKey(keyTitle)){
				title=extras.getString(keyTitle);
			}
			if(extras.containsKey(keyHint)){
				hint=extras.getString(keyHint);
			}
			if(extras.containsKey(keyText)){
				text=extras.getString(keyText);
			}
			if(extras.containsKey(keyMinLength)){
				minLength=extras.getInt(keyMinLength);
			}
			if(extras.containsKey(keyMaxLength)){
				maxLength=extras.getInt(keyMaxLength);
			}
			if(extras.containsKey(keyShowCount)){
				showCount=extras.getInt(keyShowCount);
			}
			if(extras.containsKey(keyInputType)){
				inputType=extras.getInt(keyInputType);
			}
			if(extras.containsKey(keyMinHeight)){
				minHeight=extras.getInt(keyMinHeight);
			}
			if(extras.containsKey(keyNotice)){
				notice=extras.getString(keyNotice);
			}
			if(extras.containsKey(keySensitiveFilter)){
				sensitiveFilter=extras.getInt(keySensitiveFilter);
			}
			if(extras.containsKey(keyFieldName)){
				fieldName=extras.getString(keyFieldName);
			}
			if(extras.containsKey(keyOptional)){
				optional=extras.getInt(keyOptional);
			}
		}
	}
	/*UI刷新*/
	private void applyViews(){
		titleView.setTitleText(title);
		et_input.setHint(hint);
		// The length limit is appended to the filters the EditText already has instead of
		// replacing them; with maxLength 12, typing past 12 characters is cut off, and 0 means no
		// limit is added.
		if(maxLength != 0){
			InputFilter[] filters=et_input.getFilters();
			filters= Arrays.copyOf(filters,filters.length+1);
			filters[filters.length-1]=new InputFilter.LengthFilter(maxLength);
			et_input.setFilters(filters);
		}
		if(showCount != 0){
			/*显示字数*/
			tv_count.setVisibility(View.VISIBLE);
			// The counter shows current length over maxLength, for example "(5/20)" after five
			// characters with a limit of 20; Locale.CHINA fixes how the numbers are formatted.
			et_input.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String msg=String.format(Locale.CHINA,"(%1$d/%2$d)",s.length(),maxLength);
					tv_count.setText(msg);
				}
			});
		}else{
			tv_count.setVisibility(View.GONE);
		}
		// 0 keeps the layout's own input type; the stored value is also what validateInput checks
		// for the phone class.
		if(inputType != 0){
			et_input.setInputType(inputType);
		}
		// Text is set only after the length filter and the watcher are installed, so preset text
		// longer than maxLength is cut by the filter and the counter already shows its length.
		et_input.setText(text);
		// Places the cursor at the end of the preset text.
		et_input.setSelection(et_input.getText().length());
		if(minHeight != 0){
			et_input.setMinHeight(minHeight);
		}
		tv_notice.setText(notice);
	}

	private void setupListeners(){
	}

	@OnClick({R.id.tv_commit})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.tv_commit:
				submit();
				break;
			default:
				break;
		}
	}

	/* =============================================================================
	 * 内部操作方法
	 * ===============================================================================
	 */
	private void submit(){
		if(validateInput()){
			saveToServer();
		}
	}

	private boolean validateInput(){
		// Returns true only when all checks pass; each failed check shows one toast and skips the
		// later checks.
		boolean isValid=false;
		String textNow=et_input.getText().toString();
		// Checks run in this order: required but empty, then too short, then phone format, then
		// sensitive words. Empty text of an optional field passes the length and phone checks.
		if( optional != 1 && textNow.length() == 0){
			ToastUtils.showToast("请输入" + title);
		}else if(textNow.length() != 0 && textNow.length() < minLength){
			ToastUtils.showToast("至少输入" + minLength + "个字符");
		}else if(textNow.length() != 0 && (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE && !StringUtils.isMobileNumber(textNow)){
			ToastUtils.showToast("请输入合法手机号码");
		}else{
			if(sensitiveFilter == 1){
				/*需要敏感词判断且成立*/
				tv_notice.setText(notice);
				tv_notice.setTextColor(0xFF999999);
				Set<String> wordSet=SensitiveWordFilter.findSensitiveWords(textNow);
				if(wordSet.size() != 0){
					// The masked text replaces the field's content and false is returned, so the
					// user sees the change and must tap commit again to send it.
					textNow= SensitiveWordFilter.replaceSensitiveWords(textNow,wordSet);
					et_input.setText(textNow);
					et_input.setSelection(et_input.getText().length());
					tv_notice.setText(R.string.sensitive_string);
					tv_notice.setTextColor(0xFFFD6363);
					ToastUtils.showToast(getString(R.string.sensitive_find));
					return isValid;
				}
			}
			isValid=true;
		}
		return isValid;
	}

	private void saveToServer(){
		// The server receives a single name/value pair: fieldName from the extras and the current
		// text.
		ArrayList<IdNameModel> list=new ArrayList<>();
		IdNameModel item=new IdNameModel();
		item.setName(fieldName);
		item.setValue(et_input.getText().toString());
		list.add(item);
		// The progress dialog opened here is closed in both callback branches.
		startProgressDialog();
		UserInfoUtil.getInstance().updateInfo(list, new UserInfoCallback() {
			@Override
			public void onSuccess() {
				stopProgressDialog();
				Intent data=new Intent();
				data.putExtra("data",et_input.getText().toString());
				// -1 equals Activity.RESULT_OK; the caller reads the new value from the "data"
				// extra.
				setResult(-1,data);
				ToastUtils.showToast("修改成功");
				finish();
			}

			@Override
			public void onFailure() {
				// The screen stays open with the text intact, so the user can retry.
				stopProgressDialog();
			}
		});
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
	}
}

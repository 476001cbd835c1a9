/*
 * Reads the search type from the launching intent and sets the title and hint to match. On each
 * search tap it puts a fresh InfoObjFragment for the trimmed text into the result area. The
 * fragment reports a pick through the SelectDataListener methods, which return RESULT_OK with the
 * picked object and close the screen.
 */
package com.garlatro.mmdealer.activity.compact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.ToastUtils;

/**
 * 合同中查找签约方（type 0，按手机号）或成交设备（type 1，按平台编号）。结果由 InfoObjFragment 列出，
 * 选中后以 "USER_INFO" 或 "deive_Info" 带回 EditTwoSidesActivity。
 */
public class SelectInfoByobjActivity extends BaseActivity implements SelectDataListener {

    private int type;
    private EditText searchView;

    @Override
    protected int getContentView() {
        return R.layout.kotlin_activity_select_info_byobj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" extra defaults to 0 (phone search); any value other than 0 selects
        // device search.
        type = getIntent().getIntExtra("type", 0);
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.selectInfoTitle);
        searchView = (EditText) findViewById(R.id.etSelectInfoSearch);
        if (type == 0) {
            titleView.setTitleText("查找联系人");
            searchView.setHint("请输入对方手机号");
        } else {
            titleView.setTitleText("查找设备");
            searchView.setHint("请输入平台编号");
        }
        findViewById(R.id.tvSelectInfoSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimming makes input of only spaces count as empty, so "   " shows the hint as a toast
        // instead of searching.
        String content = searchView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(searchView.getHint());
            return;
        }
        // replace removes the previous result fragment, so each search shows only its own results;
        // commit schedules the change to run shortly after rather than at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flySelectInfoResult, InfoObjFragment.Companion.newInstance(content, type))
                .commit();
    }

    @Override
    public void OnSelectTypeZero(ConPactUserInfoBean info, String content) {
        // The signer goes back as a Parcelable under "USER_INFO", the key the caller must read.
        setResult(RESULT_OK, new Intent().putExtra("USER_INFO", info));
        finish();
    }

    @Override
    public void onSelectTytpeOne(SellItemModel deiveInfo, String content) {
        // The device goes back under the key "deive_Info", spelled exactly so; the caller must use
        // the same string.
        setResult(RESULT_OK, new Intent().putExtra("deive_Info", deiveInfo));
        finish();
    }
}

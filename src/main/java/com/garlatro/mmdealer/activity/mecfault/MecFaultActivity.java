/*
 * Hosts the fault document browser: a stack of FaulContentFragment pages in one container, plus a
 * search bar that can stand in for the title bar. Fragments call back through FaulActionListener:
 * onFolderClick adds a category page, onDocumentClick opens a file in AdvWebViewActivity chosen by
 * its extension, and onRetry steps back. A search replaces the current page with a keyword page.
 * Both kinds of page go on the back stack, so the back key, the title's left button and onRetry
 * each pop one page, and they finish the activity when only the root page remains.
 */
package com.garlatro.mmdealer.activity.mecfault;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.AnalyticsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * 故障资料列表界面
 */
public class MecFaultActivity extends BaseActivity
        implements View.OnClickListener, FaulActionListener {


    private final static String TAG = "MecFaultActivity";
    @BindView(R.id.faul_title)
    CommonTitleView titleView;
    @BindView(R.id.rel_faul_search_root)
    View searchViewRoot;
    @BindView(R.id.edit_faul_query)
    EditText editText;
    @BindView(R.id.tv_search_cancel)
    TextView tvCancel;
    private MecFaultModel viewModel;
    private InputMethodManager inputMethodManager;

    /**
     * Convenience launcher; it needs only a Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MecFaultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mecfaul_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation, adds the root category list, with a null id, as the first back-stack
        // entry; a restored activity keeps its saved entries. onRetry depends on that entry being there.
        if (savedInstanceState == null) {
            onFolderClick(null);
        }
        viewModel = ViewModelProviders.of(this).get(MecFaultModel.class);
        titleView.setBtnLeftOnclickListener(this);
        titleView.setImageRightClickListener(this);
        tvCancel.setOnClickListener(this);
        // Only the keyboard's search action is handled, and it is consumed even when the query is
        // blank, so the keyboard stays open for a retry.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AnalyticsUtil.onEvent(mContext, "home_data_search");
                    String query = v.getText().toString();
                    if (StringUtils.isBlank(query)) {
                        ToastUtils.showToastRes(R.string.search_null);
                    } else {
                        // The manager is null until the search bar has been opened through the
                        // title's right icon, hence the check.
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        // replace removes the current page from the container, and addToBackStack
                        // lets a pop restore it; commitAllowingStateLoss still commits after the
                        // state was saved, at the cost of the change not being kept on restore.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_UNSET)
                                .replace(R.id.fragment_fual, FaulContentFragment.newInstanceWithKey(query))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over so that it walks the fragment stack through onRetry instead of
        // closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onRetry();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {
        // With one entry, the root page only, the activity finishes; with three entries a pop
        // leaves two and shows the previous page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onFolderClick(String id) {
        // add keeps earlier pages in the container beneath the new one, unlike the replace used
        // for search; each folder page costs one back-stack entry.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_UNSET)
                .add(R.id.fragment_fual, FaulContentFragment.newInstanceWithId(id))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDocumentClick(String typeName, String contentUrl) {
        // Skipped once the activity is destroyed, since starting another activity from it would no
        // longer make sense.
        if (!isDestroyed()) {
            AnalyticsUtil.onEvent(mContext, "home_data_search_item");
            if (StringUtils.isBlank(typeName) || StringUtils.isBlank(contentUrl)) {
                return;
            }
            //查看是否有后缀名
            if (!contentUrl.contains(".")) {
                ToastUtils.showToast(getString(R.string.msg_file_err));
                return;
            }
            // Takes everything from the last dot, dot included: "docs/manual.PDF" gives ".PDF",
            // lowercased to ".pdf" below, while "v1.2/readme" gives ".2/readme" and falls to the
            // default branch.
            String suffix = contentUrl.substring(contentUrl.lastIndexOf("."), contentUrl.length());
            if (StringUtils.isBlank(suffix)) return;
            // The stored path is relative; the OSS base URL from ServerConfig is prefixed to it.
            String url = ServerConfig.ossMasterBaseUrl + contentUrl;
            switch (suffix.toLowerCase()) {
                case ".pdf":
                case ".txt":
                case ".png":
                case ".jpg":
                    //应用内展示详情
                    AdvWebViewActivity.startWithSuffix(mContext, typeName, url, suffix);
                    break;
                case ".doc":
                case ".xls":
                case ".ppt":
                case ".docx":
                case ".xlsx":
                case ".pptx":
                    //应用内展示详情
                    String uri = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
                    AdvWebViewActivity.startWithSuffix(mContext, typeName, uri, suffix);
                    break;
                default:
                    // Unlisted extensions are opened without a suffix through the plain start
                    // entry.
                    AdvWebViewActivity.start(mContext, typeName, url);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onRetry();
                break;
            case R.id.img_title_right:
                // Swaps the title bar for the search bar, focuses the input and toggles the
                // keyboard; the manager is fetched lazily and kept for the search handler to hide
                // the keyboard later.
                titleView.setVisibility(View.GONE);
                searchViewRoot.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                if (inputMethodManager == null) {
                    inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_search_cancel:
                // Cancel restores the title bar and clears the query; the current list page is
                // left as it is.
                titleView.setVisibility(View.VISIBLE);
                searchViewRoot.setVisibility(View.GONE);
                editText.setText(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (editText != null) {
            // Drops the editor listener before super.onDestroy, so it no longer references this
            // activity.
            editText.setOnEditorActionListener(null);
        }
        super.onDestroy();
    }

}

/*
 * Hosts the password login screen. On first creation it tints the status bar and adds a
 * PasswordLoginFragment into the ll_login_password container. It closes itself with RESULT_OK when
 * a screen started with request code 10 reports success, passing that success back to its own
 * caller.
 */
package com.garlatro.mmdealer.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

/**
 *
 * 类  名：PasswordLoginActivity
 * 类描述：密码登录页
 */

public class PasswordLoginActivity extends BaseActivity {
    @BindView(R.id.ll_login_password)
    LinearLayout ll_login_password;

    /**
     * onActivityResult compares against this.requestCode because its parameter of the same name
     * shadows this field.
     */
    private final int requestCode = 10;

    private PasswordLoginFragment loginFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.color_36373F);
        // On recreation the FragmentManager restores the fragment it already holds, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            addLoginFragment();
        }
    }

    private void addLoginFragment() {
        loginFragment = new PasswordLoginFragment();
        // This commits even if state has already been saved, instead of throwing, but the
        // transaction can then be lost when the activity is recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_login_password, loginFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled result or any other request code leaves this screen
        // open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

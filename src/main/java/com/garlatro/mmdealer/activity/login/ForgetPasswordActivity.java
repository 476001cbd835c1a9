/*
 * Hosts the password-reset screen: it inflates its layout and, on first creation only, adds a
 * ForgetPasswordFragment to the ll_login_forget_password container, and that fragment does all the
 * form work.
 */
package com.garlatro.mmdealer.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Set only in addFragment, so it stays null after a recreation that skips adding.
     */
    private ForgetPasswordFragment fragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_forget_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding again here would stack a second copy.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        fragment = new ForgetPasswordFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_login_forget_password, fragment)
                .commitAllowingStateLoss();
    }
}

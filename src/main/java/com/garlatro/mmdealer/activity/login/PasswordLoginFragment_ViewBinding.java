/*
 * Wires PasswordLoginFragment to its inflated layout: looks up the two edit fields, the login
 * button and bottom_view, and forwards clicks on the login button, register text and
 * forgot-password text to the fragment's onClick. The three view fields keep those clicked views
 * so that unbind can detach their listeners. unbind may run once; it clears the target before
 * anything else, so a second call throws.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
    private PasswordLoginFragment target;

    /**
     * Views that received click listeners; unbind clears both their listeners and these
     * references.
     */
    private View view2131296337;
    private View view2131297675;
    private View view2131297544;

    @UiThread
    public PasswordLoginFragment_ViewBinding(final PasswordLoginFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw with the quoted description when source lacks the id.
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        // btn_login is both a field and a click target, so it is looked up once, cast for the
        // field, then given the listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        view2131296337 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottom_view = Utils.findRequiredView(source, R.id.ll_login_password, "field 'bottom_view'");
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view2131297675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
        view2131297544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_account = null;
        target.et_password = null;
        target.btn_login = null;
        target.bottom_view = null;

        // Removing the listeners drops each view's reference to the fragment.
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131297675.setOnClickListener(null);
        view2131297675 = null;
        view2131297544.setOnClickListener(null);
        view2131297544 = null;
    }
}

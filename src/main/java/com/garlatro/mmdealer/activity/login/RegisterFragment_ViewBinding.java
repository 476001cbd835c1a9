/*
 * Connects RegisterFragment to its inflated layout: it fills the four edit fields,
 * tv_send_message, btn_register and bottom_view, and attaches click listeners to five views that
 * all forward to the fragment's onClick, which dispatches by id. Each clicked view is kept in a
 * field so that unbind can detach it. unbind runs once: it nulls target first, so a second call
 * throws IllegalStateException, then clears the seven fields and the five listeners.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    /**
     * One field per clicked view: send-code text, register button, code-login button,
     * password-login button and rule text, in binding order.
     */
    private View view2131297701;
    private View view2131296343;
    private View view2131296339;
    private View view2131296338;
    private View view2131297680;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with its quoted description if source lacks the id, so the layout
        // must contain every bound view.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_invitation_code = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'et_invitation_code'", EditText.class);
        // tv_send_message is both a field and a click target: it is found once, cast to TextView,
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'onClick'");
        target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
        view2131297701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_register has the same dual role and is cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
        target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bottom_view is bound as a plain View with no listener; the fragment passes it to
        // DensityUtil for the keyboard offset.
        target.bottom_view = Utils.findRequiredView(source, R.id.ll_login_register, "field 'bottom_view'");
        // The remaining three views are click targets only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.btn_login_verification_code, "method 'onClick'");
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_password, "method 'onClick'");
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
        view2131297680 = view;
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
        RegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any later unbind call fail at the check above.
        this.target = null;

        target.et_phone = null;
        target.et_message = null;
        target.et_password = null;
        target.et_invitation_code = null;
        target.tv_send_message = null;
        target.btn_register = null;
        target.bottom_view = null;

        // Detaching the listeners drops each view's reference to the fragment.
        view2131297701.setOnClickListener(null);
        view2131297701 = null;
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
        view2131297680.setOnClickListener(null);
        view2131297680 = null;
    }
}

/*
 * Binds seven view fields of the login fragment from a given root and routes clicks on four views
 * to its onClick. Each clickable view is kept in its own field so unbind can detach its listener.
 * unbind then clears the fragment fields and these references, and it throws if called twice.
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

public class MessageLoginFragment_ViewBinding implements Unbinder {
    private MessageLoginFragment target;

    /**
     * These exist only so unbind can remove the listeners, because btn_register and
     * btn_login_password have no field in the fragment.
     */
    private View loginClickView;
    private View sendCodeClickView;
    private View registerClickView;
    private View passwordClickView;

    @UiThread
    public MessageLoginFragment_ViewBinding(final MessageLoginFragment target, View source) {
        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
        View view;
        // A single lookup serves both the field and the click handler, and the text names both in
        // the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        // castView fails with the field name if the found view is not a Button.
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        loginClickView = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still
        // pending, so a quick double tap on login does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'onClick'");
        target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
        sendCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The field is named bottom_view but is bound from the ll_login_message id.
        target.bottom_view = Utils.findRequiredView(source, R.id.ll_login_message, "field 'bottom_view'");
        target.et_invitation_code = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'et_invitation_code'", EditText.class);
        target.ll_invitation_code = Utils.findRequiredView(source, R.id.ll_invitation_code, "field 'll_invitation_code'");
        // Found only to attach the click handler, so nothing is stored on the fragment.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
        registerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login_password, "method 'onClick'");
        passwordClickView = view;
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
        MessageLoginFragment target = this.target;
        // A second call fails here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.et_message = null;
        target.btn_login = null;
        target.tv_send_message = null;
        target.bottom_view = null;
        target.et_invitation_code = null;
        target.ll_invitation_code = null;

        // Clearing the listeners stops these views from holding the anonymous listeners, which
        // reach the fragment through target.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        sendCodeClickView.setOnClickListener(null);
        sendCodeClickView = null;
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        passwordClickView.setOnClickListener(null);
        passwordClickView = null;
    }
}

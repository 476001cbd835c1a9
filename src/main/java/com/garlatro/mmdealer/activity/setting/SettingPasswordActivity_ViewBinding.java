/*
 * Binds SettingPasswordActivity's phone, code and password fields, the send-code view and the
 * commit button by ID. Clicks on the send-code view and the commit button go through debouncing
 * listeners to the activity's single onClick, which tells them apart by view ID. unbind clears the
 * fields and both listeners, and a second call throws.
 */
package com.garlatro.mmdealer.activity.setting;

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

public class SettingPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private SettingPasswordActivity target;
    /**
     * Kept along with commitView so unbind can detach both click listeners after the activity's
     * fields are nulled.
     */
    private View sendCodeView;
    private View commitView;

    @UiThread
    public SettingPasswordActivity_ViewBinding(SettingPasswordActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
        target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
        View view;
        // The same local variable is reused for each view that needs both a field and a click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'onClick'");
        target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
        sendCodeView = view;
        // A DebouncingOnClickListener filters rapid repeated taps, which helps avoid duplicate
        // code requests from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
        target.etPasswordNew2 = Utils.findRequiredViewAsType(source, R.id.et_password_new2, "field 'etPasswordNew2'", EditText.class);
        // The commit button gets the same debounced routing, to the same onClick method.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
     }

    @CallSuper
    @Override
    public void unbind() {
        SettingPasswordActivity target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.et_message = null;
        target.tv_send_message = null;
        target.etPasswordNew = null;
        target.etPasswordNew2 = null;
        target.btnCommit = null;

        // Both listeners are removed so neither view keeps the activity reachable after unbind.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}

/*
 * Binds MikangInputDialogFragment to its inflated layout. The constructor stores the et_phone
 * field and wires the cancel and commit views to the fragment's onClick through debouncing
 * listeners. unbind clears the field and both listeners.
 */
package com.garlatro.mmdealer.manager.mikang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MikangInputDialogFragment_ViewBinding implements Unbinder {
    private MikangInputDialogFragment target;

    /**
     * Kept so unbind can detach the listeners it set.
     */
    private View cancelView;
    private View commitView;

    @UiThread
    public MikangInputDialogFragment_ViewBinding(final MikangInputDialogFragment target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        commitView = view;
        // The debouncing listener keeps a fast double tap from committing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * target is cleared first, so calling unbind a second time throws instead of acting on views
     * already released.
     */
    @Override
    @CallSuper
    public void unbind() {
        MikangInputDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_phone = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}

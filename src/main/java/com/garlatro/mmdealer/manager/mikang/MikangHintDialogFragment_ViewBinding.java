/*
 * Binds MikangHintDialogFragment to its inflated layout. The constructor looks up tv_content and
 * stores it in the fragment's field. It attaches debouncing click listeners to the call, change
 * and cancel views, all routed to the fragment's onClick. unbind reverses every step so the views
 * stop pointing at the fragment.
 */
package com.garlatro.mmdealer.manager.mikang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MikangHintDialogFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the listeners can be detached and the fragment field cleared.
     */
    private MikangHintDialogFragment target;

    /**
     * Each view is kept so unbind can remove the listener that was set on it.
     */
    private View callView;
    private View changeView;
    private View cancelView;

    /**
     * source is the root of the inflated layout. A required view missing from it makes the lookup
     * fail, with a message that names the field or method it was wanted for.
     */
    @UiThread
    public MikangHintDialogFragment_ViewBinding(final MikangHintDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
        callView = view;
        // The debouncing listener keeps rapid repeat taps from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * target is cleared first, so a second unbind is caught and throws instead of touching views
     * already set to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MikangHintDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_content = null;

        callView.setOnClickListener(null);
        callView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}

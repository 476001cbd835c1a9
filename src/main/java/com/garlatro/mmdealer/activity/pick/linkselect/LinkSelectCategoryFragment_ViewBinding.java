/*
 * Binds the category fragment's list by id in the given root and sends taps on the back view to
 * its onClick; unbind clears the field and the tap handler.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class LinkSelectCategoryFragment_ViewBinding implements Unbinder {
    private LinkSelectCategoryFragment target;

    /**
     * Held so unbind can detach its listener.
     */
    private View backView;

    @UiThread
    public LinkSelectCategoryFragment_ViewBinding(final LinkSelectCategoryFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing wrapper drops a tap that closely follows another, so a quick double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkSelectCategoryFragment target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

/*
 * Looks up the views that DeviceFilterActivity's bound fields need, assigns them, and routes
 * clicks on view_space and tv_clear to its onClick; unbind clears the fields and detaches the
 * listeners. The one-argument constructor searches the window's decor view.
 */
package com.garlatro.mmdealer.activity.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class DeviceFilterActivity_ViewBinding implements Unbinder {
    private DeviceFilterActivity target;

    private View viewSpaceView;
    private View clearView;

    @UiThread
    public DeviceFilterActivity_ViewBinding(DeviceFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceFilterActivity_ViewBinding(final DeviceFilterActivity target, View source) {
        this.target = target;

        View view;
        // view_space is both a field and a click target, so the view is also kept in viewSpaceView
        // for unbind to detach.
        view = Utils.findRequiredView(source, R.id.view_space, "field 'view_space' and method 'onClick'");
        target.view_space = view;
        viewSpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        // castView checks the view is a TextView; the same view is kept untyped in clearView.
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        clearView = view;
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
        // A local copy lets the fields be cleared after this.target is set to null; a second
        // unbind throws.
        DeviceFilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's bound fields are null, so any later use of them would fail.
        target.view_space = null;
        target.recyclerView = null;
        target.tv_clear = null;



        // Detaching the listeners stops the views from calling back into the activity.
        viewSpaceView.setOnClickListener(null);
        viewSpaceView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}

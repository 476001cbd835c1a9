/*
 * Looks up the views that BrandFilterActivity's bound fields need, assigns them, and routes clicks
 * on view_space and tv_clear to its onClick; unbind clears the fields and detaches the listeners.
 * The one-argument constructor searches the window's decor view.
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

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;

public class BrandFilterActivity_ViewBinding implements Unbinder {
    private BrandFilterActivity target;

    private View viewSpaceView;
    private View clearView;

    @UiThread
    public BrandFilterActivity_ViewBinding(BrandFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandFilterActivity_ViewBinding(final BrandFilterActivity target, View source) {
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
        // findRequiredViewAsType throws if the view is missing or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        // castView checks the found view is a TextView; the same view is kept untyped in
        // clearView.
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        clearView = view;
        // Both clicks go to the same onClick, which tells them apart by view id.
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
        // A local copy is kept so the activity's fields can still be cleared after this.target is
        // set to null.
        BrandFilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's bound fields are null, so any later use of them in the
        // activity would fail.
        target.view_space = null;
        target.recyclerView = null;
        target.indexBar = null;
        target.tvSideBarHint = null;
        target.tv_clear = null;



        // Detaching the listeners stops the views from calling back into the activity.
        viewSpaceView.setOnClickListener(null);
        viewSpaceView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}

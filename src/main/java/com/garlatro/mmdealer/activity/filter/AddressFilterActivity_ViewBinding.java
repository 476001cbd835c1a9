/*
 * Connects the view_space view of AddressFilterActivity's layout to its onClick method, and
 * removes that link in unbind; the one-argument constructor searches the window's decor view.
 */
package com.garlatro.mmdealer.activity.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class AddressFilterActivity_ViewBinding implements Unbinder {
    private AddressFilterActivity target;

    private View viewSpaceView;

    @UiThread
    public AddressFilterActivity_ViewBinding(AddressFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressFilterActivity_ViewBinding(final AddressFilterActivity target, View source) {
        this.target = target;

        View view;
        // This throws if the layout has no view_space; the text names the binding in that error.
        view = Utils.findRequiredView(source, R.id.view_space, "method 'onClick'");
        viewSpaceView = view;
        // The debouncing listener keeps a quick double tap from calling onClick twice.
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
        // unbind may run only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        viewSpaceView.setOnClickListener(null);
        viewSpaceView = null;
    }
}

/*
 * Assigns the fragment's list view from the given root view. unbind nulls it, and a repeated
 * unbind throws.
 */
package com.garlatro.mmdealer.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ImListFragment_ViewBinding implements Unbinder {
    private ImListFragment target;


    @UiThread
    public ImListFragment_ViewBinding(ImListFragment target, View view) {
        this.target = target;
        // Throws when the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.msgRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.recyclerView = null;
    }
}

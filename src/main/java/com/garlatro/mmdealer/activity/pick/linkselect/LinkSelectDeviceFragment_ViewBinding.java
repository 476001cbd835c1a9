/*
 * Binds the device fragment's only view, its RecyclerView, by id in the given root; unbind nulls
 * it again.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class LinkSelectDeviceFragment_ViewBinding implements Unbinder {
    private LinkSelectDeviceFragment target;

    @UiThread
    public LinkSelectDeviceFragment_ViewBinding(LinkSelectDeviceFragment target, View source) {
        this.target = target;

        // Throws if the layout has no recyclerView id or if that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkSelectDeviceFragment target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

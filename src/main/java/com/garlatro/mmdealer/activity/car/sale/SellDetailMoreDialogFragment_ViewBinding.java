/*
 * Binds the dialog's recyclerView field to R.id.recyclerView in the inflated view and clears it on
 * unbind. findRequiredViewAsType throws if that view is missing or has another type. A second
 * unbind throws because target is nulled on the first.
 */
package com.garlatro.mmdealer.activity.car.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SellDetailMoreDialogFragment_ViewBinding implements Unbinder {
    private SellDetailMoreDialogFragment target;

    @UiThread
    public SellDetailMoreDialogFragment_ViewBinding(SellDetailMoreDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellDetailMoreDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

/*
 * Binds WantedListFragment's filter layout, refresh layout and recycler view fields to their ids
 * in the given view, and unbind nulls them again. The fragment reads all three in onViewCreated
 * through initAll, so binding must be complete by then.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterIntegratedLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WantedListFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the binding as cleared.
     */
    private WantedListFragment target;

    @UiThread
    public WantedListFragment_ViewBinding(WantedListFragment target, View source) {
        this.target = target;

        target.filterIntegratedLayout = Utils.findRequiredViewAsType(source, R.id.filterIntegratedLayout, "field 'filterIntegratedLayout'", FilterIntegratedLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WantedListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind call throw at the check above.
        this.target = null;

        target.filterIntegratedLayout = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}

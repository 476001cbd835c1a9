/*
 * Connects a SellListFragment to the views in its inflated layout. The constructor looks up each
 * view by id in source and assigns it to the matching fragment field, and unbind clears those
 * fields again. Typed views are fetched with findRequiredViewAsType, while the five filter labels
 * are fetched as plain View. If a required id is missing from source, the lookup fails during
 * construction instead of leaving a null field.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellListFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the binding as already
     * cleared.
     */
    private SellListFragment target;

    @UiThread
    public SellListFragment_ViewBinding(SellListFragment target, View source) {
        this.target = target;

        target.filterMenuLayout = Utils.findRequiredViewAsType(source, R.id.filterMenuLayout, "field 'filterMenuLayout'", FilterMenuLayout.class);
        target.filterControlBar = Utils.findRequiredViewAsType(source, R.id.filterControlBar, "field 'filterControlBar'", FilterControlBar.class);
        // The field recyclerView is bound to the sellRecyclerView id, so the layout must keep that
        // id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sellRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.transparent_view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparent_view'");
        target.tv_filter_type = Utils.findRequiredView(source, R.id.tv_filter_type, "field 'tv_filter_type'");
        target.tv_filter_brand = Utils.findRequiredView(source, R.id.tv_filter_brand, "field 'tv_filter_brand'");
        target.tv_filter_address = Utils.findRequiredView(source, R.id.tv_filter_address, "field 'tv_filter_address'");
        target.tv_filter_sort = Utils.findRequiredView(source, R.id.tv_filter_sort, "field 'tv_filter_sort'");
        target.tv_filter_other = Utils.findRequiredView(source, R.id.tv_filter_other, "field 'tv_filter_other'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SellListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind call throw instead of clearing
        // twice.
        this.target = null;

        // Dropping these references lets the fragment's old views be garbage collected after its
        // view hierarchy is gone.
        target.filterMenuLayout = null;
        target.filterControlBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.transparent_view = null;
        target.tv_filter_type = null;
        target.tv_filter_brand = null;
        target.tv_filter_address = null;
        target.tv_filter_sort = null;
        target.tv_filter_other = null;
    }
}

/*
 * Binds BuyListFragment's view fields to views found by id in its layout, and clears them again on
 * unbind. The constructor looks up each view with the required-view helpers, which fail when a
 * view is absent or of another type, so the layout must hold every one of these ids. Click
 * listeners are not set here; the fragment attaches them itself in setFilterClickListeners.
 */
package com.garlatro.mmdealer.activity.car.buy.list;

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

public class BuyListFragment_ViewBinding implements Unbinder {
    private BuyListFragment target;

    @UiThread
    public BuyListFragment_ViewBinding(BuyListFragment target, View source) {
        this.target = target;

        // The field xRecyclerView is bound to the id buglistrecyclerView; renaming either side
        // means changing this line.
        target.filterMenuLayout = Utils.findRequiredViewAsType(source, R.id.filterMenuLayout, "field 'filterMenuLayout'", FilterMenuLayout.class);
        target.filterControlBar = Utils.findRequiredViewAsType(source, R.id.filterControlBar, "field 'filterControlBar'", FilterControlBar.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.buglistrecyclerView, "field 'xRecyclerView'", RecyclerView.class);
        target.transparent_view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparent_view'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_filter_type = Utils.findRequiredView(source, R.id.tv_filter_type, "field 'tv_filter_type'");
        target.tv_filter_brand = Utils.findRequiredView(source, R.id.tv_filter_brand, "field 'tv_filter_brand'");
        target.tv_filter_address = Utils.findRequiredView(source, R.id.tv_filter_address, "field 'tv_filter_address'");
        target.tv_filter_sort = Utils.findRequiredView(source, R.id.tv_filter_sort, "field 'tv_filter_sort'");
        target.tv_filter_other = Utils.findRequiredView(source, R.id.tv_filter_other, "field 'tv_filter_other'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyListFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, so fragment code that runs later must not touch
        // them.
        target.filterMenuLayout = null;
        target.filterControlBar = null;
        target.xRecyclerView = null;
        target.transparent_view = null;
        target.refreshLayout = null;
        target.tv_filter_type = null;
        target.tv_filter_brand = null;
        target.tv_filter_address = null;
        target.tv_filter_sort = null;
        target.tv_filter_other = null;
    }
}

/*
 * View binding for the wanted list fragment. The constructor sets the filter layout, refresh
 * layout and recycler view through ButterKnife's required lookup, which fails at once if an id is
 * missing or of another type. unbind sets all three back to null.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterIntegratedLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopWantedListFragment_ViewBinding<T extends ShopWantedListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShopWantedListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.filterIntegratedLayout = Utils.findRequiredViewAsType(source, R.id.filterIntegratedLayout, "field 'filterIntegratedLayout'", FilterIntegratedLayout.class);
        // smartRefreshLayout is looked up under the id refreshLayout, not under the field's own
        // name.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filterIntegratedLayout = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}

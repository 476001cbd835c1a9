/*
 * Binds ShopBatchFragment's views. The constructor looks up four required views by id and stores
 * them in the fragment's fields. It also gives each of the five filter labels a debounced click
 * listener that calls onClick_filter. The five labels are kept so unbind can detach their
 * listeners; unbind then clears the fragment's view fields and drops the target, so a second call
 * throws.
 */
package com.garlatro.mmdealer.activity.shop.batch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopBatchFragment_ViewBinding<T extends ShopBatchFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the type label's click listener; the next four fields do the
   * same for the brand, address, sort and other labels.
   */
  private View view2131690244;

  private View view2131690246;

  private View view2131690248;

  private View view2131690250;

  private View view2131690252;

  @UiThread
  public ShopBatchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, so the layout
    // must contain all four.
    target.filterMenuLayout = Utils.findRequiredViewAsType(source, R.id.filterMenuLayout, "field 'filterMenuLayout'", FilterMenuLayout.class);
    target.filterControlBar = Utils.findRequiredViewAsType(source, R.id.filterControlBar, "field 'filterControlBar'", FilterControlBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // All five labels share one handler, and onClick_filter tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_filter_type, "method 'onClick_filter'");
    view2131690244 = view;
    // Debouncing drops a repeated click that arrives before the previous one has been dispatched,
    // so a quick double tap opens only one filter screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_filter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_brand, "method 'onClick_filter'");
    view2131690246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_filter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_address, "method 'onClick_filter'");
    view2131690248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_filter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_sort, "method 'onClick_filter'");
    view2131690250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_filter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_other, "method 'onClick_filter'");
    view2131690252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_filter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call methods on label fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterMenuLayout = null;
    target.filterControlBar = null;
    target.xRecyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so the labels no longer call back
    // into the fragment.
    view2131690244.setOnClickListener(null);
    view2131690244 = null;
    view2131690246.setOnClickListener(null);
    view2131690246 = null;
    view2131690248.setOnClickListener(null);
    view2131690248 = null;
    view2131690250.setOnClickListener(null);
    view2131690250 = null;
    view2131690252.setOnClickListener(null);
    view2131690252 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}

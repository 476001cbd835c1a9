/*
 * Binds the SellListFragment's view fields to their views by id and sends clicks on the verify
 * text and the five filter texts to the fragment's onClick. The six clicked views are kept so that
 * unbind can detach their listeners. unbind nulls the fragment's fields and may run only once per
 * binding.
 */
package com.garlatro.mmdealer.activity.car.sale.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterControlBar;
import com.garlatro.mmdealer.view.filterview.FilterMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellListFragment_ViewBinding<T extends SellListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the five filter views below.
   */
  private View verifyView;

  private View filterTypeView;

  private View filterBrandView;

  private View filterAddressView;

  private View filterSortView;

  private View filterOtherView;

  @UiThread
  public SellListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout must contain every one of these views.
    target.filterMenuLayout = Utils.findRequiredViewAsType(source, R.id.filterMenuLayout, "field 'filterMenuLayout'", FilterMenuLayout.class);
    target.filterControlBar = Utils.findRequiredViewAsType(source, R.id.filterControlBar, "field 'filterControlBar'", FilterControlBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sellRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_verify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'll_verify'", LinearLayout.class);
    // tv_verify is looked up once and used both as the fragment's field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tv_verify' and method 'onClick'");
    target.tv_verify = Utils.castView(view, R.id.tv_verify, "field 'tv_verify'", TextView.class);
    verifyView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_type, "method 'onClick'");
    filterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_brand, "method 'onClick'");
    filterBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_address, "method 'onClick'");
    filterAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_sort, "method 'onClick'");
    filterSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_other, "method 'onClick'");
    filterOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target means unbind has already run; a second call throws IllegalStateException
    // instead of failing on the nulled views.
    T target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // After this, the fragment sees null in every bound field until a new binding is made.
    target.filterMenuLayout = null;
    target.filterControlBar = null;
    target.recyclerView = null;
    target.ll_verify = null;
    target.tv_verify = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    verifyView.setOnClickListener(null);
    verifyView = null;
    filterTypeView.setOnClickListener(null);
    filterTypeView = null;
    filterBrandView.setOnClickListener(null);
    filterBrandView = null;
    filterAddressView.setOnClickListener(null);
    filterAddressView = null;
    filterSortView.setOnClickListener(null);
    filterSortView = null;
    filterOtherView.setOnClickListener(null);
    filterOtherView = null;

    this.target = null;
  }
}

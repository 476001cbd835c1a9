/*
 * Binds BrandPickActivity's four view fields by id and sends clicks on the transparent overlay,
 * confirm and reset views to finishAct, which tells them apart by view id. The three clickable
 * views are kept so unbind can detach their listeners. Every lookup is required, so a missing or
 * wrongly typed view fails when the binding is built. The one-argument constructor binds against
 * the activity's window decor view.
 */
package com.garlatro.mmdealer.activity.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

public class BrandPickActivity_ViewBinding implements Unbinder {
  private BrandPickActivity target;

  /**
   * This and the next two fields are kept only so unbind can remove their click listeners.
   */
  private View transparentView;

  private View brandGoodView;

  private View brandResetView;

  @UiThread
  public BrandPickActivity_ViewBinding(BrandPickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandPickActivity_ViewBinding(final BrandPickActivity target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.brandTagFlow, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.brandRecycler, "field 'recyclerView'", RecyclerView.class);
    target.brandIndexBar = Utils.findRequiredViewAsType(source, R.id.brandIndexBar, "field 'brandIndexBar'", IndexBar.class);
    target.tvBrandSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvBrandSideBarHint, "field 'tvBrandSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transparent_view, "method 'finishAct'");
    transparentView = view;
    // Butter Knife's debouncing listener ignores a second tap that arrives before the first has
    // finished dispatching, so finishAct is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand_good, "method 'finishAct'");
    brandGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand_reset, "method 'finishAct'");
    brandResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandPickActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.recyclerView = null;
    target.brandIndexBar = null;
    target.tvBrandSideBarHint = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks after unbind.
    transparentView.setOnClickListener(null);
    transparentView = null;
    brandGoodView.setOnClickListener(null);
    brandGoodView = null;
    brandResetView.setOnClickListener(null);
    brandResetView = null;
  }
}

/*
 * Connects the layout's sell item view to CheckDownstreamActivity's field, and clears that field
 * again when unbind runs.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.itemview.SellItemView;

public class CheckDownstreamActivity_ViewBinding<T extends CheckDownstreamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckDownstreamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a SellItemView.
    target.sellItemView = Utils.findRequiredViewAsType(source, R.id.sellItemView, "field 'sellItemView'", SellItemView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.sellItemView = null;
    this.target = null;
  }
}

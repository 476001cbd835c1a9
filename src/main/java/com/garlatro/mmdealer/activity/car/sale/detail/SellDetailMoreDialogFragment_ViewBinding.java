/*
 * Binds the more-menu dialog's single RecyclerView into its fragment and nulls it again in unbind.
 * A layout without the recyclerView id makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SellDetailMoreDialogFragment_ViewBinding<T extends SellDetailMoreDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SellDetailMoreDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Clearing target arms the guard above against any later call.
    this.target = null;
  }
}

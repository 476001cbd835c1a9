/*
 * Routes a click on SelectBuyDeviceActivity's transparent_view to finishAct through a debouncing
 * listener, and unbind removes that listener once.
 */
package com.garlatro.mmdealer.activity.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SelectBuyDeviceActivity_ViewBinding implements Unbinder {
  private SelectBuyDeviceActivity target;

  private View view2131297342;

  @UiThread
  public SelectBuyDeviceActivity_ViewBinding(SelectBuyDeviceActivity target) {
    // The decor view is the root, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBuyDeviceActivity_ViewBinding(final SelectBuyDeviceActivity target, View view) {
    this.target = target;

    // The view parameter is reused: it holds the root first, then the found transparent_view.
    view = Utils.findRequiredView(view, R.id.transparent_view, "method 'finishAct'");
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBuyDeviceActivity target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The stored click view is detached and released.
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
  }
}

/*
 * Looks up the view with id ll_operate_parent as a LinearLayout and stores it in the fragment's
 * mMenuLayout; unbind clears it again.
 */
package com.garlatro.mmdealer.activity.car.sale.bottom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class BottomMenuThisFragment_ViewBinding implements Unbinder {
  private BottomMenuThisFragment target;

  @UiThread
  public BottomMenuThisFragment_ViewBinding(BottomMenuThisFragment target, View source) {
    this.target = target;

    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.ll_operate_parent, "field 'mMenuLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuThisFragment target = this.target;
    // Clearing target first means a second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuLayout = null;
  }
}

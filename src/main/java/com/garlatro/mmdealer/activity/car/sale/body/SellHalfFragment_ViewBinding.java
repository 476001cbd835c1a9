/*
 * Attaches SellHalfFragment's four TextView fields and its call button to views found in the
 * inflated layout. The constructor does the lookups and wires the button. unbind later nulls every
 * reference again so the views are not kept after teardown. A required id missing from the layout
 * makes the constructor throw.
 */
package com.garlatro.mmdealer.activity.car.sale.body;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SellHalfFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call detects this and throws.
   */
  private SellHalfFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View viewBtnCall;

  @UiThread
  public SellHalfFragment_ViewBinding(final SellHalfFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'onClick'");
    viewBtnCall = view;
    // Repeated taps in quick succession are collapsed into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellHalfFragment target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tvUnit = null;

    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
  }
}

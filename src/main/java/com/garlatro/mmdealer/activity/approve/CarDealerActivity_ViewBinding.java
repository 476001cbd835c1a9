/*
 * Binds CarDealerActivity's three edit fields and two text views to its fields by id, and wires
 * only tv_rule to the activity's onClick(View) through a debounced listener. unbind clears those
 * fields, detaches the listener and throws if the binding was already cleared.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class CarDealerActivity_ViewBinding implements Unbinder {
  private CarDealerActivity target;

  /**
   * Held so unbind can remove the listener; tv_rule is not stored on the activity itself.
   */
  private View viewRule;

  @UiThread
  public CarDealerActivity_ViewBinding(CarDealerActivity target) {
    // Uses the decor view as the root, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDealerActivity_ViewBinding(final CarDealerActivity target, View source) {
    this.target = target;

    View view;
    target.edtCardealerName = Utils.findRequiredViewAsType(source, R.id.edt_cardealer_name, "field 'edtCardealerName'", EditText.class);
    target.edtCardealerPhone = Utils.findRequiredViewAsType(source, R.id.edt_cardealer_phone, "field 'edtCardealerPhone'", EditText.class);
    target.tvCardealerMessage = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_getmessage, "field 'tvCardealerMessage'", TextView.class);
    target.edtInputMsg = Utils.findRequiredViewAsType(source, R.id.edt_input_message, "field 'edtInputMsg'", EditText.class);
    // tvSendCardealer gets no listener here; the activity sets its click handler itself in
    // onCreate.
    target.tvSendCardealer = Utils.findRequiredViewAsType(source, R.id.tv_send_cardealer, "field 'tvSendCardealer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDealerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a second unbind call fails at the check above.
    this.target = null;

    target.edtCardealerName = null;
    target.edtCardealerPhone = null;
    target.tvCardealerMessage = null;
    target.edtInputMsg = null;
    target.tvSendCardealer = null;

    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}

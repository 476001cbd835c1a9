/*
 * Binds ErrotAutonymActivity's three view fields and routes clicks on the resend view to its
 * onClick, then undoes both in unbind. The clicked view is kept in a field of its own so that
 * unbind can still remove its listener after the activity's fields have been cleared.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ErrotAutonymActivity_ViewBinding implements Unbinder {
  private ErrotAutonymActivity target;

  /**
   * Kept for unbind, which needs this view to detach its listener after target's fields are set to
   * null.
   */
  private View resultAgainSendView;

  @UiThread
  public ErrotAutonymActivity_ViewBinding(ErrotAutonymActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrotAutonymActivity_ViewBinding(ErrotAutonymActivity target, View source) {
    this.target = target;

    target.layResultCall400 = Utils.findRequiredViewAsType(source, R.id.lay_result_call400, "field 'layResultCall400'", LinearLayout.class);
    View view;
    // One lookup both casts the view into the field and keeps the raw View for the listener. The
    // description names both the field and the method, so a missing view reports both.
    target.tvResultAgainSend = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_result_again_send, "field 'tvResultAgainSend' and method 'onClick'"), R.id.tv_result_again_send, "field 'tvResultAgainSend'", TextView.class);
    resultAgainSendView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrotAutonymActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layResultCall400 = null;
    target.tvResultAgainSend = null;
    target.tvErrorInfo = null;

    // Removing the listener stops a late click from calling onClick on an activity that is no
    // longer bound.
    resultAgainSendView.setOnClickListener(null);
    resultAgainSendView = null;
  }
}

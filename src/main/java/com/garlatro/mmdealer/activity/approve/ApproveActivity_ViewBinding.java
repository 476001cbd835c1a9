/*
 * Connects ApproveActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each view by id, assigns it to the activity's field and routes taps on the
 * two text views to onClick through a debouncing listener. unbind reverses these steps: it clears
 * the fields and listeners and drops the target, so it can run only once.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class ApproveActivity_ViewBinding implements Unbinder {
  private ApproveActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewApproveCar;

  private View viewApproveAutonym;

  @UiThread
  public ApproveActivity_ViewBinding(ApproveActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveActivity_ViewBinding(final ApproveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_approve_car, "field 'tvApproveCar' and method 'onClick'");
    target.tvApproveCar = Utils.castView(view, R.id.tv_approve_car, "field 'tvApproveCar'", TextView.class);
    viewApproveCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve_autonym, "field 'tvApproveAutonym' and method 'onClick'");
    target.tvApproveAutonym = Utils.castView(view, R.id.tv_approve_autonym, "field 'tvApproveAutonym'", TextView.class);
    viewApproveAutonym = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.apprTitle = Utils.findRequiredViewAsType(source, R.id.appr_title, "field 'apprTitle'", CommonTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApproveCar = null;
    target.tvApproveAutonym = null;
    target.apprTitle = null;

    viewApproveCar.setOnClickListener(null);
    viewApproveCar = null;
    viewApproveAutonym.setOnClickListener(null);
    viewApproveAutonym = null;
  }
}

/*
 * Binds the fragment's fields to views found under a given root and sends clicks on the send-code
 * label and the commit button to the fragment's onClick through debouncing listeners. unbind
 * clears every field it set and both listeners. A second call to unbind throws
 * IllegalStateException.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  private View viewCommit;

  private View viewSendMessage;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'onClick'");
    target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
    // The view is kept here so unbind can clear its listener after the target's field is set to
    // null.
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_commit goes into bottom_view, which is typed as View, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'bottom_view' and method 'onClick'");
    target.bottom_view = view;
    viewCommit = view;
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
    ForgetPasswordFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_message = null;
    target.et_password = null;
    target.tv_send_message = null;
    target.bottom_view = null;

    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}

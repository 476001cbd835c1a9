/*
 * Butter Knife binding for RegisterActivity: the constructor stores ll_login_register on the
 * target, and unbind clears it and drops the target, so unbind works once.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This throws if the id is missing or the view is not a LinearLayout, and the quoted text
    // names the field in the error.
    target.ll_login_register = Utils.findRequiredViewAsType(source, R.id.ll_login_register, "field 'll_login_register'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_login_register = null;

    this.target = null;
  }
}

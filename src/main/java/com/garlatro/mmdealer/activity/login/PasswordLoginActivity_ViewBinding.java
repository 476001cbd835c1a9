/*
 * Butter Knife binding for PasswordLoginActivity: the constructor stores ll_login_password on the
 * target, and unbind clears it and drops the target.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class PasswordLoginActivity_ViewBinding<T extends PasswordLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PasswordLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This throws if the id is absent or the view is not a LinearLayout, and the quoted text names
    // the field in that error.
    target.ll_login_password = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'll_login_password'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_login_password = null;

    this.target = null;
  }
}

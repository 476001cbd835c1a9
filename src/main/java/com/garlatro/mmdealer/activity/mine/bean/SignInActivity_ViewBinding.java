/*
 * Binds the sign-in screen's views into fields of a SignInActivity and clears them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor uses the activity's
 * window decor view as the root. The two-argument constructor finds each id under the root and
 * casts it to the field's type. unbind drops the stored target before nulling the fields, so it
 * works once and throws on any later call.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view is another class, so a mismatch between layout and fields shows up here at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSigninTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_signin_tomorrow, "field 'tvSigninTomorrow'", TextView.class);
    target.tvSigninMoney = Utils.findRequiredViewAsType(source, R.id.tv_signin_money, "field 'tvSigninMoney'", TextView.class);
    target.tvSigninNumCount = Utils.findRequiredViewAsType(source, R.id.tv_signin_numcount, "field 'tvSigninNumCount'", TextView.class);
    target.signinRoot = Utils.findRequiredViewAsType(source, R.id.lay_signin_root, "field 'signinRoot'", LinearLayout.class);
    target.tvSigninDay = Utils.findRequiredViewAsType(source, R.id.tv_signin_day, "field 'tvSigninDay'", TextView.class);
    target.tvSigninConn = Utils.findRequiredViewAsType(source, R.id.tv_signin_conn, "field 'tvSigninConn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the guard above throw if unbind is called a second
    // time.
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.tvSigninTomorrow = null;
    target.tvSigninMoney = null;
    target.tvSigninNumCount = null;
    target.signinRoot = null;
    target.tvSigninDay = null;
    target.tvSigninConn = null;
  }
}

/*
 * Binds MecFaultActivity's title bar, search bar root, query field and cancel label by id and
 * clears them again. The one-argument constructor searches the window's decor view, while the
 * other searches any given root view. searchViewRoot is looked up as a plain View with no type
 * check, and the other three are checked against their declared classes. Each lookup throws,
 * naming the field, when the view is missing.
 */
package com.garlatro.mmdealer.activity.mecfault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class MecFaultActivity_ViewBinding implements Unbinder {
  private MecFaultActivity target;

  @UiThread
  public MecFaultActivity_ViewBinding(MecFaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MecFaultActivity_ViewBinding(MecFaultActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.faul_title, "field 'titleView'", CommonTitleView.class);
    target.searchViewRoot = Utils.findRequiredView(source, R.id.rel_faul_search_root, "field 'searchViewRoot'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_faul_query, "field 'editText'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MecFaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.titleView = null;
    target.searchViewRoot = null;
    target.editText = null;
    target.tvCancel = null;
  }
}

/*
 * Binds the fragment's checkbox field and sends clicks from both the confirm view and the shadow
 * view to the same onClick(View) through debounced listeners. unbind clears the field and both
 * listeners, and throws if called a second time.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class DialogDeclarationFragment_ViewBinding implements Unbinder {
  private DialogDeclarationFragment target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View viewDeclareCommit;

  private View viewDeclareShadow;

  @UiThread
  public DialogDeclarationFragment_ViewBinding(final DialogDeclarationFragment target,
      View source) {
    this.target = target;

    View view;
    target.cbDeclareHide = Utils.findRequiredViewAsType(source, R.id.cb_declare_hide, "field 'cbDeclareHide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_declare_commit, "method 'onClick'");
    viewDeclareCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_declare_shadow, "method 'onClick'");
    viewDeclareShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDeclarationFragment target = this.target;
    // Fails on a repeated unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDeclareHide = null;

    viewDeclareCommit.setOnClickListener(null);
    viewDeclareCommit = null;
    viewDeclareShadow.setOnClickListener(null);
    viewDeclareShadow = null;
  }
}

/*
 * Looks up the dialog's five views in a source view and assigns them to its package-visible
 * fields. The confirm view is wired to onClick through a DebouncingOnClickListener. unbind
 * reverses this by clearing the fields and the click listener, and it refuses to run twice.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class AppHintDialog_ViewBinding implements Unbinder {
  private AppHintDialog target;

  private View viewButton;

  @UiThread
  public AppHintDialog_ViewBinding(AppHintDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppHintDialog_ViewBinding(final AppHintDialog target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails at once with a message naming the field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_diaolg_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_diaolg_title, "field 'tvTitle'", TextView.class);
    target.cbxNothint = Utils.findRequiredViewAsType(source, R.id.cbx_nothint, "field 'cbxNothint'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_zhidaole, "field 'tvButton' and method 'onClick'");
    target.tvButton = Utils.castView(view, R.id.tv_dialog_zhidaole, "field 'tvButton'", TextView.class);
    // Kept so unbind can detach the click listener later.
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppHintDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.cbxNothint = null;
    target.tvButton = null;
    target.tvCancel = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}

/*
 * Binds SubmitSuccessDialog's icon and submit button from a view tree and forwards submit clicks
 * to the dialog's onClick through a DebouncingOnClickListener. unbind clears the fields and the
 * listener, and can succeed only once per binding.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SubmitSuccessDialog_ViewBinding implements Unbinder {
  private SubmitSuccessDialog target;

  private View submitView;

  @UiThread
  public SubmitSuccessDialog_ViewBinding(SubmitSuccessDialog dialog) {
    // Searches the dialog window's decor view, so the dialog's content must already be set;
    // findRequiredView throws when an id is missing.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public SubmitSuccessDialog_ViewBinding(final SubmitSuccessDialog target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_monery_icon, "field 'imgIcon'", ImageView.class);
    View view;
    // The description string is used in the exception message if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_dialog_monery_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_dialog_monery_submit, "field 'tvSubmit'", TextView.class);
    // Kept only so that unbind can detach the click listener.
    submitView = view;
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
    SubmitSuccessDialog target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}

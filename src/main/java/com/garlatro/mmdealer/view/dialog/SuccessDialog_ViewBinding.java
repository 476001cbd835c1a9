/*
 * Binds SuccessDialog's three clickable views from a view tree. Each click goes through its own
 * DebouncingOnClickListener to the dialog's single onClick, which switches on the view id. unbind
 * removes all three listeners and the one stored field, and can succeed only once.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SuccessDialog_ViewBinding implements Unbinder {
  private SuccessDialog target;

  private View duibaView;

  private View closeView;

  private View gotoTgView;

  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog dialog) {
    // Searches the dialog window's decor view, so the content must be set; every id is required
    // and a missing one throws.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public SuccessDialog_ViewBinding(final SuccessDialog target, View source) {
    this.target = target;

    View view;
    // Only the duiba view is also stored on the dialog as tvInviteMaidou. The close and promotion
    // views are just kept here so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.tv_invite_duiba, "field 'tvInviteMaidou' and method 'onClick'");
    target.tvInviteMaidou = Utils.castView(view, R.id.tv_invite_duiba, "field 'tvInviteMaidou'", TextView.class);
    duibaView = view;
    // Debouncing stops two clicks arriving at the same moment from both reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_invite, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_gototg, "method 'onClick'");
    gotoTgView = view;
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
    SuccessDialog target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteMaidou = null;

    // Each listener is removed and its reference dropped, so the views no longer point back at the
    // dialog.
    duibaView.setOnClickListener(null);
    duibaView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    gotoTgView.setOnClickListener(null);
    gotoTgView = null;
  }
}

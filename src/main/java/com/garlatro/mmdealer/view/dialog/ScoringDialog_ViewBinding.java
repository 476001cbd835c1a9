/*
 * Registers ScoringDialog's three clickable views with its onClick handler and releases them in
 * unbind. This dialog has no bound fields; the stored views exist only so their listeners can be
 * removed later. Utils.findRequiredView throws an IllegalStateException when an id is missing, so
 * the layout must contain all three views. DebouncingOnClickListener wraps each handler, so a
 * rapid repeat tap can be dropped.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ScoringDialog_ViewBinding implements Unbinder {
  private ScoringDialog target;

  private View view2131297521;

  private View view2131297522;

  private View view2131296595;

  @UiThread
  public ScoringDialog_ViewBinding(ScoringDialog target) {
    // With no explicit source, the search covers the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoringDialog_ViewBinding(final ScoringDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_diaog_left, "method 'onClick'");
    view2131297521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diaog_right, "method 'onClick'");
    view2131297522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dlaog_close, "method 'onClick'");
    view2131296595 = view;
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
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Each view's listener is removed and its reference dropped, so nothing keeps forwarding
    // clicks to the dialog.
    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}

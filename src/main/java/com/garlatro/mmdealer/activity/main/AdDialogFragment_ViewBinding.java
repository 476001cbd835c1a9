/*
 * Connects AdDialogFragment's two image views from its layout and routes their clicks to the
 * fragment's onClick, then undoes this on unbind. For each view the constructor looks it up by id,
 * casts it into the fragment's field and attaches a debouncing listener. It keeps each view so
 * that unbind can detach the listener later.
 */
package com.garlatro.mmdealer.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class AdDialogFragment_ViewBinding implements Unbinder {
  private AdDialogFragment target;

  private View advView;

  private View closeView;

  @UiThread
  public AdDialogFragment_ViewBinding(final AdDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in this text, if the layout has no view
    // with this id, so both ids must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_advertisment, "field 'iv_advertisment' and method 'onClick'");
    target.iv_advertisment = Utils.castView(view, R.id.iv_advertisment, "field 'iv_advertisment'", ImageView.class);
    advView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the ad
    // detail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDialogFragment target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_advertisment = null;
    target.iv_close = null;

    // Removing the listeners stops the views from calling back into a fragment whose fields are
    // now cleared.
    advView.setOnClickListener(null);
    advView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

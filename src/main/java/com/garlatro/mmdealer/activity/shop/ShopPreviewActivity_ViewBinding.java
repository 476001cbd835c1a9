/*
 * Connects ShopPreviewActivity's view fields and handlers to the views in its layout. The
 * constructor looks up each required view in source, stores it in the target's fields and attaches
 * listeners that call onClick, onCheckedChange and onClick_radioButton. Each view that receives a
 * listener is also kept in its own field so unbind can detach it later. unbind clears the target's
 * view fields and those listeners, and it may run only once.
 */
package com.garlatro.mmdealer.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.itemview.ShopItemView;

public class ShopPreviewActivity_ViewBinding<T extends ShopPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that had listeners attached, kept only so unbind can remove
   * them.
   */
  private View view2131690037;

  private View view2131690042;

  private View view2131690256;

  private View view2131690258;

  private View view2131690257;

  @UiThread
  public ShopPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails at bind time.
    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.guideViewStub = Utils.findRequiredViewAsType(source, R.id.guide_ViewStub, "field 'guideViewStub'", ViewStub.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'tv_im' and method 'onClick'");
    target.tv_im = Utils.castView(view, R.id.tv_im, "field 'tv_im'", TextView.class);
    view2131690042 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so rapid taps
    // on chat reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopItemView = Utils.findRequiredViewAsType(source, R.id.shopItemView, "field 'shopItemView'", ShopItemView.class);
    // Each radio button gets both a check-change listener and a click listener. During a click the
    // check change fires first, which the activity's suppressRadioClick flag depends on.
    view = Utils.findRequiredView(source, R.id.rb_device, "field 'rb_device', method 'onCheckedChange', and method 'onClick_radioButton'");
    target.rb_device = Utils.castView(view, R.id.rb_device, "field 'rb_device'", RadioButton.class);
    view2131690257 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_radioButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_care, "field 'rb_care', method 'onCheckedChange', and method 'onClick_radioButton'");
    target.rb_care = Utils.castView(view, R.id.rb_care, "field 'rb_care'", RadioButton.class);
    view2131690256 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_radioButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fans, "field 'rb_fans', method 'onCheckedChange', and method 'onClick_radioButton'");
    target.rb_fans = Utils.castView(view, R.id.rb_fans, "field 'rb_fans'", RadioButton.class);
    view2131690258 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_radioButton(p0);
      }
    });
    // tv_back has no field in the activity; it is looked up only so the click handler can be
    // attached.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131690037 = view;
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
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layer_content = null;
    target.layer_no_internet = null;
    target.guideViewStub = null;
    target.collapsingToolbarLayout = null;
    target.tv_im = null;
    target.shopItemView = null;
    target.rb_device = null;
    target.rb_care = null;
    target.rb_fans = null;

    // Removing the listeners means these views no longer reach the activity through them after
    // unbind.
    view2131690042.setOnClickListener(null);
    view2131690042 = null;
    ((CompoundButton) view2131690257).setOnCheckedChangeListener(null);
    view2131690257.setOnClickListener(null);
    view2131690257 = null;
    ((CompoundButton) view2131690256).setOnCheckedChangeListener(null);
    view2131690256.setOnClickListener(null);
    view2131690256 = null;
    ((CompoundButton) view2131690258).setOnCheckedChangeListener(null);
    view2131690258.setOnClickListener(null);
    view2131690258 = null;
    view2131690037.setOnClickListener(null);
    view2131690037 = null;

    // Clearing target marks the binding as used, so the check at the top of unbind rejects any
    // later call.
    this.target = null;
  }
}

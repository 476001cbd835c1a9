/*
 * Connects the fragment's views to its handlers. The constructor looks up each required view in
 * source, stores the shop header and the three radio buttons in the fragment's fields, and
 * attaches listeners that forward to the fragment's methods. Each radio button gets both a
 * checked-change listener and a debounced click listener, so one tap can reach onCheckedChange and
 * then onClick_radioButton. The views that carry listeners are kept so that unbind can detach
 * them, and unbind works once per binding.
 */
package com.garlatro.mmdealer.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.itemview.ShopItemView;

public class ShopMainFragment_ViewBinding<T extends ShopMainFragment> implements Unbinder {
  protected T target;

  private View rbDeviceView;

  private View rbCareView;

  private View rbFansView;

  private View settingView;

  private View userOperateView;

  @UiThread
  public ShopMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the cast checks the view's
    // type, so a layout missing any of these ids fails here rather than later.
    target.shopItemView = Utils.findRequiredViewAsType(source, R.id.shopItemView, "field 'shopItemView'", ShopItemView.class);
    view = Utils.findRequiredView(source, R.id.rb_device, "field 'rb_device', method 'onCheckedChange', and method 'onClick_radioButton'");
    target.rb_device = Utils.castView(view, R.id.rb_device, "field 'rb_device'", RadioButton.class);
    rbDeviceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    // DebouncingOnClickListener drops clicks from every debounced listener until its posted reset
    // runs, so a rapid double tap reaches onClick_radioButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_radioButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_care, "field 'rb_care', method 'onCheckedChange', and method 'onClick_radioButton'");
    target.rb_care = Utils.castView(view, R.id.rb_care, "field 'rb_care'", RadioButton.class);
    rbCareView = view;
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
    rbFansView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_operate, "method 'onClick'");
    userOperateView = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled and the listeners detached, so the views no longer reference or call
    // into the fragment.
    target.shopItemView = null;
    target.rb_device = null;
    target.rb_care = null;
    target.rb_fans = null;

    ((CompoundButton) rbDeviceView).setOnCheckedChangeListener(null);
    rbDeviceView.setOnClickListener(null);
    rbDeviceView = null;
    ((CompoundButton) rbCareView).setOnCheckedChangeListener(null);
    rbCareView.setOnClickListener(null);
    rbCareView = null;
    ((CompoundButton) rbFansView).setOnCheckedChangeListener(null);
    rbFansView.setOnClickListener(null);
    rbFansView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    userOperateView.setOnClickListener(null);
    userOperateView = null;

    this.target = null;
  }
}

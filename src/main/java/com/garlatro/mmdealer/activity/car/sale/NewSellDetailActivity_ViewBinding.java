/*
 * Binds NewSellDetailActivity's annotated fields to views found by id under a root view, and
 * routes taps on the back, disclaimer and report views to its onClick. The constructor runs on the
 * UI thread and must come before any bound field is used. unbind reverses every field assignment
 * and listener, and may be called only once.
 */
package com.garlatro.mmdealer.activity.car.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class NewSellDetailActivity_ViewBinding implements Unbinder {
  private NewSellDetailActivity target;

  /**
   * The three click targets are kept so unbind can detach their listeners; the back and report
   * views have no field on the activity.
   */
  private View disclaimerView;

  private View backView;

  private View accuseView;

  @UiThread
  public NewSellDetailActivity_ViewBinding(NewSellDetailActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSellDetailActivity_ViewBinding(final NewSellDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.trunk_viewpager = Utils.findRequiredViewAsType(source, R.id.trunk_viewpager, "field 'trunk_viewpager'", ViewPager.class);
    target.tv_image_postion = Utils.findRequiredViewAsType(source, R.id.tv_image_postion, "field 'tv_image_postion'", TextView.class);
    target.tvDetailNo = Utils.findRequiredViewAsType(source, R.id.tv_detail_no, "field 'tvDetailNo'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_include_disclaimer, "field 'tvDisclaimer' and method 'onClick'");
    target.tvDisclaimer = Utils.castView(view, R.id.tv_include_disclaimer, "field 'tvDisclaimer'", TextView.class);
    disclaimerView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.middleLayout = Utils.findRequiredViewAsType(source, R.id.sell_detail_middle_layout, "field 'middleLayout'", ViewGroup.class);
    target.imgHintPhone = Utils.findRequiredViewAsType(source, R.id.iv_hint_phone, "field 'imgHintPhone'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.frmBottomMemu = Utils.findRequiredViewAsType(source, R.id.bottom_memu_layout, "field 'frmBottomMemu'", FrameLayout.class);
    target.relAppHead = Utils.findRequiredViewAsType(source, R.id.relAppHead, "field 'relAppHead'", RelativeLayout.class);
    target.coordLayout = Utils.findRequiredViewAsType(source, R.id.coordLayout, "field 'coordLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.img_include_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_include_accuse, "method 'onClick'");
    accuseView = view;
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
    NewSellDetailActivity target = this.target;
    // A second unbind fails with this exception instead of silently clearing an already detached
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on; later
    // code such as the delayed hint handler then sees null.
    target.trunk_viewpager = null;
    target.tv_image_postion = null;
    target.tvDetailNo = null;
    target.mAppBarLayout = null;
    target.tvDisclaimer = null;
    target.middleLayout = null;
    target.imgHintPhone = null;
    target.nestedScrollView = null;
    target.frmBottomMemu = null;
    target.relAppHead = null;
    target.coordLayout = null;

    // Removing the listeners stops these views from pointing back to the activity through onClick.
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    backView.setOnClickListener(null);
    backView = null;
    accuseView.setOnClickListener(null);
    accuseView = null;
  }
}

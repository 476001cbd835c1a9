/*
 * Binds CarMainFragment's tab strip, search icon and pager from an inflated view and sends search
 * clicks to its onClick. unbind undoes this and can run only once.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class CarMainFragment_ViewBinding implements Unbinder {
  private CarMainFragment target;

  private View imgSearchView;

  @UiThread
  public CarMainFragment_ViewBinding(final CarMainFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or has the wrong type, so the layout must provide
    // all three views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    // Kept so unbind can detach the listener after the fragment's own field is set to null.
    imgSearchView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMainFragment target = this.target;
    // Setting target to null first makes a second unbind fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.img_search = null;
    target.viewPager = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}

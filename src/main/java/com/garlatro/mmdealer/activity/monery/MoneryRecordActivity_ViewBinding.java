/*
 * Binds the two views of MoneryRecordActivity into its fields and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup fails at once if the id is missing or the view has another type.
 */
package com.garlatro.mmdealer.activity.monery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MoneryRecordActivity_ViewBinding implements Unbinder {
  private MoneryRecordActivity activity;

  @UiThread
  public MoneryRecordActivity_ViewBinding(MoneryRecordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MoneryRecordActivity_ViewBinding(MoneryRecordActivity activity, View source) {
    this.activity = activity;

    activity.tabLayoutMonery = Utils.findRequiredViewAsType(source, R.id.tabLayoutMonery, "field 'tabLayoutMonery'", TabLayout.class);
    activity.viewPagerRecord = Utils.findRequiredViewAsType(source, R.id.viewPagerRecord, "field 'viewPagerRecord'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MoneryRecordActivity activity = this.activity;
    // A second unbind call throws here instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tabLayoutMonery = null;
    activity.viewPagerRecord = null;
  }
}

/*
 * Binds SelectBrandActivity's three annotated view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong type.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;

public class SelectBrandActivity_ViewBinding implements Unbinder {
  private SelectBrandActivity target;

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target, View source) {
    this.target = target;

    target.brandRecyclerView = Utils.findRequiredViewAsType(source, R.id.brandRecyclerView, "field 'brandRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind reaches the check above.
    this.target = null;

    target.brandRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
  }
}

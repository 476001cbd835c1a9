/*
 * Binds FaulContentFragment's RecyclerView and SmartRefreshLayout fields from the fragment's root
 * view and clears them again. There is only the two-argument constructor, because a fragment has
 * no window of its own to search. Each lookup throws, naming the field, when the view is missing
 * or of another type.
 */
package com.garlatro.mmdealer.activity.mecfault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FaulContentFragment_ViewBinding implements Unbinder {
  private FaulContentFragment target;

  @UiThread
  public FaulContentFragment_ViewBinding(FaulContentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaulContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind reaches the throw above instead of clearing
    // twice.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}

/*
 * Binds the RecyclerView and SmartRefreshLayout of MoneryRecordFragment and nulls them on unbind.
 * Only a constructor taking a root view is present, so the caller must pass the fragment's
 * inflated view.
 */
package com.garlatro.mmdealer.activity.monery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoneryRecordFragment_ViewBinding implements Unbinder {
  private MoneryRecordFragment fragment;

  @UiThread
  public MoneryRecordFragment_ViewBinding(MoneryRecordFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MoneryRecordFragment fragment = this.fragment;
    // Unbinding twice throws, because the fragment reference is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.refreshLayout = null;
  }
}

/*
 * Binds RecommendMessageActivity's four view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches the given view. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.garlatro.mmdealer.activity.message.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendMessageActivity_ViewBinding implements Unbinder {
  private RecommendMessageActivity target;

  @UiThread
  public RecommendMessageActivity_ViewBinding(RecommendMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendMessageActivity_ViewBinding(RecommendMessageActivity target, View source) {
    this.target = target;

    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMessageActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_content = null;
    target.layer_no_internet = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}

/*
 * Binds the activity's four view fields by id and sets them back to null on unbind. The
 * one-argument constructor looks the views up in the window's decor view, and the two-argument one
 * uses whatever root it is given. A required lookup throws when a view is missing or has the wrong
 * type, so the layout ids and the field types must match.
 */
package com.garlatro.mmdealer.activity.message.interaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractionMessageActivity_ViewBinding implements Unbinder {
  private InteractionMessageActivity target;

  @UiThread
  public InteractionMessageActivity_ViewBinding(InteractionMessageActivity target) {
    // The window's content must already be set, or the required views are not found in the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractionMessageActivity_ViewBinding(InteractionMessageActivity target, View source) {
    this.target = target;

    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionMessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_content = null;
    target.layer_no_internet = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}

/*
 * Binds the fragment's RecyclerView from a given root view and clears that field on unbind. A
 * second unbind throws IllegalStateException because target is nulled on the first call.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ImagesFragment_ViewBinding implements Unbinder {
  private ImagesFragment target;

  @UiThread
  public ImagesFragment_ViewBinding(ImagesFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this ID.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.img_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

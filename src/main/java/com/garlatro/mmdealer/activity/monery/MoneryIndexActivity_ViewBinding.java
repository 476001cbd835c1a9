/*
 * Assigns MoneryIndexActivity's list and title views from the layout by id, and clears them again
 * in unbind. The one-argument constructor searches the activity window's decor view. unbind may
 * run only once: a null target marks the bindings as already cleared, and a second call throws.
 */
package com.garlatro.mmdealer.activity.monery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class MoneryIndexActivity_ViewBinding implements Unbinder {
  private MoneryIndexActivity target;

  @UiThread
  public MoneryIndexActivity_ViewBinding(MoneryIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneryIndexActivity_ViewBinding(MoneryIndexActivity target, View source) {
    this.target = target;

    target.moneryRecycler = Utils.findRequiredViewAsType(source, R.id.moneryRecycler, "field 'moneryRecycler'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.monery_title, "field 'titleView'", CommonTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneryIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneryRecycler = null;
    target.titleView = null;
  }
}

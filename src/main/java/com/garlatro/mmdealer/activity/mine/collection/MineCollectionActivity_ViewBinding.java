/*
 * Fills MineCollectionActivity's viewPager and tabTitleView fields from the activity's layout, and
 * empties them again on unbind. The one-argument constructor searches under the window's decor
 * view, so the activity's content view must already be set when it runs. unbind sets the target
 * back to null, which makes a second call throw.
 */
package com.garlatro.mmdealer.activity.mine.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.TabTitleView;

public class MineCollectionActivity_ViewBinding implements Unbinder {
  private MineCollectionActivity target;

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target) {
    // Delegates with the decor view as the search root, which finds the views only after the
    // layout has been inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is absent under source or the view found is not
    // of the given class, so a layout missing one of these ids fails here rather than later with a
    // null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabTitleView = Utils.findRequiredViewAsType(source, R.id.tabTitleView, "field 'tabTitleView'", TabTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionActivity target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible instead of
    // letting it pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once binding ends.
    target.viewPager = null;
    target.tabTitleView = null;
  }
}

/*
 * Binds SelectCarDeviceActivity's ExpandableListView and empty-state view by id, and nulls both on
 * unbind. The one-argument form uses the window's decor view as the search root. The list is
 * type-checked, while the empty layout is taken as a plain View. A missing view throws with the
 * field name in the message.
 */
package com.garlatro.mmdealer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SelectCarDeviceActivity_ViewBinding implements Unbinder {
  private SelectCarDeviceActivity target;

  @UiThread
  public SelectCarDeviceActivity_ViewBinding(SelectCarDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarDeviceActivity_ViewBinding(SelectCarDeviceActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.deviceExpandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw at the check above.
    this.target = null;

    target.expandableListView = null;
    target.empty_layout = null;
  }
}

/*
 * Connects OtherFilterActivity's fields and click handling to its layout. The constructor finds
 * the space view and the list by id, stores them in the activity, and routes taps on the space,
 * reset and commit views to the activity's onClick through debouncing listeners. unbind clears
 * those fields and listeners and may run only once.
 */
package com.garlatro.mmdealer.activity.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class OtherFilterActivity_ViewBinding implements Unbinder {
  
  private OtherFilterActivity target;
  /**
   * Kept here so unbind can detach their listeners; the reset and commit views have no field in
   * the activity.
   */
  private View spaceView;
  private View resetView;
  private View commitView;
  
  @UiThread
  public OtherFilterActivity_ViewBinding(OtherFilterActivity activity) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public OtherFilterActivity_ViewBinding(final OtherFilterActivity target, View source) {
    this.target = target;
    
    View view;
    // Throws with this description when the id is not found under the root.
    view = Utils.findRequiredView(source, R.id.view_space, "field 'view_space' and method 'onClick'");
    target.view_space = view;
    spaceView = view;
    // The debouncing listener lets a quick double tap reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    OtherFilterActivity target = this.target;
    // A second call throws because the first cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.view_space = null;
    target.recyclerView = null;
    
    spaceView.setOnClickListener(null);
    spaceView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}

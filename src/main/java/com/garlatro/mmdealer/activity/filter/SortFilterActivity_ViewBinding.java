/*
 * Connects SortFilterActivity's list field to its layout and routes taps on the space view to the
 * activity's onClick through a debouncing listener. unbind clears the field and the listener, and
 * throws if called again.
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

public class SortFilterActivity_ViewBinding implements Unbinder {
  
  private SortFilterActivity target;
  /**
   * Held only so unbind can remove its listener; the activity has no field for this view.
   */
  private View spaceView;
  
  @UiThread
  public SortFilterActivity_ViewBinding(SortFilterActivity activity) {
    // The decor view is the lookup root, so the content view must be in place first.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public SortFilterActivity_ViewBinding(final SortFilterActivity target, View source) {
    this.target = target;
    
    View view;
    // Throws with the given description when the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_space, "method 'onClick'");
    spaceView = view;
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
    SortFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    
    spaceView.setOnClickListener(null);
    spaceView = null;
  }
}

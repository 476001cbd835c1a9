/*
 * Connects PickCityActivity to its layout. It binds the expandable list and the title view into
 * the activity's fields and routes both title buttons to the activity's single onClick, which
 * tells them apart by id. unbind clears the fields and both listeners, and it may run only once.
 */
package com.garlatro.mmdealer.activity.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class PickCityActivity_ViewBinding implements Unbinder {
  private PickCityActivity target;

  private View viewTitleRight;

  private View viewTitleLeft;

  @UiThread
  public PickCityActivity_ViewBinding(PickCityActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCityActivity_ViewBinding(final PickCityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandCity, "field 'expandableListView'", ExpandableListView.class);
    target.selectCityTitle = Utils.findRequiredViewAsType(source, R.id.selectCityTitle, "field 'selectCityTitle'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
    viewTitleRight = view;
    // Both buttons use debouncing listeners, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickCityActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.selectCityTitle = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}

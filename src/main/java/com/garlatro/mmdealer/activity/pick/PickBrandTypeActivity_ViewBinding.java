/*
 * Connects PickBrandTypeActivity to its layout. The constructor looks up seven views by id and
 * stores them in the activity's annotated fields, then hooks the title's right button to the
 * activity's onClick. unbind undoes this by clearing those fields and the click listener, and it
 * is meant to be called once.
 */
package com.garlatro.mmdealer.activity.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class PickBrandTypeActivity_ViewBinding implements Unbinder {
  private PickBrandTypeActivity target;

  private View viewTitleRight;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public PickBrandTypeActivity_ViewBinding(PickBrandTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickBrandTypeActivity_ViewBinding(final PickBrandTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id or the view has another type,
    // instead of leaving a null field.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.selectJobCarTitle = Utils.findRequiredViewAsType(source, R.id.selectJobCarTitle, "field 'selectJobCarTitle'", CommonTitleView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.recyclerMondel = Utils.findRequiredViewAsType(source, R.id.recyclerMondel, "field 'recyclerMondel'", RecyclerView.class);
    target.edtMondelValue = Utils.findRequiredViewAsType(source, R.id.edt_mondel_value, "field 'edtMondelValue'", EditText.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
    viewTitleRight = view;
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // reaches onClick once.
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
    PickBrandTypeActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.selectJobCarTitle = null;
    target.emptyLayout = null;
    target.recyclerMondel = null;
    target.edtMondelValue = null;
    target.mIndexBar = null;
    target.tvSideBarHint = null;

    // The button is kept in its own field so that its listener can be removed here.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}

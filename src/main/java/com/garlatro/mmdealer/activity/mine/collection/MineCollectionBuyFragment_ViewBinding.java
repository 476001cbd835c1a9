/*
 * Looks up the fragment's view fields by id in the inflated root and sends clicks on the commit
 * button to the fragment's onClick; unbind undoes both. Each lookup is required, so a layout
 * without one of these ids fails at bind time.
 */
package com.garlatro.mmdealer.activity.mine.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineCollectionBuyFragment_ViewBinding implements Unbinder {
  private MineCollectionBuyFragment target;

  /**
   * Holds the commit button so unbind can remove its click listener.
   */
  private View view2131296333;

  @UiThread
  public MineCollectionBuyFragment_ViewBinding(final MineCollectionBuyFragment target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131296333 = view;
    // The debouncing listener from ButterKnife ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectionBuyFragment target = this.target;
    // Clearing target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_edit = null;
    target.cb_all = null;
    target.btn_commit = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}

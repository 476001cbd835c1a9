/*
 * Fills MineCollectionSellFragment's view fields from the inflated layout and routes commit-button
 * clicks to its onClick, then reverses all of it in unbind. The constructor looks up each required
 * view by id and writes it straight into the fragment's package-visible fields. The button is kept
 * so unbind can detach its listener. After unbind has run once, calling it again throws
 * IllegalStateException.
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

public class MineCollectionSellFragment_ViewBinding implements Unbinder {
  private MineCollectionSellFragment target;

  /**
   * Holds the commit button so unbind can remove its click listener.
   */
  private View view2131296333;

  @UiThread
  public MineCollectionSellFragment_ViewBinding(final MineCollectionSellFragment target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131296333 = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession before forwarding to the fragment's onClick.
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
    MineCollectionSellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call throw.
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

/*
 * Connects SearchHistoryFragment's fields to views found by id in a source view, and routes clicks
 * on the clear-history icon to the fragment's onClick. The constructor does every lookup at once
 * and fails on any required view that is missing. unbind nulls the fields, detaches the listener
 * and may run only once.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View clearHistory;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", TagFlowLayout.class);
    target.fl_hot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", TagFlowLayout.class);
    target.ll_history = Utils.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    view = Utils.findRequiredView(source, R.id.iv_clear_histroy, "field 'iv_clear_histroy' and method 'onClick'");
    target.iv_clear_histroy = Utils.castView(view, R.id.iv_clear_histroy, "field 'iv_clear_histroy'", ImageView.class);
    clearHistory = view;
    // butterknife's debouncing listener ignores rapid repeat clicks, so one double tap does not
    // open the confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_empty_history = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tv_empty_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_history = null;
    target.fl_hot = null;
    target.ll_history = null;
    target.iv_clear_histroy = null;
    target.tv_empty_history = null;

    clearHistory.setOnClickListener(null);
    clearHistory = null;
  }
}

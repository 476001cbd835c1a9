/*
 * Looks up SearchHistoryFragment's two tag layouts, history container, clear icon and
 * empty-history text by id and assigns them to its fields. Clicks on the clear icon are routed to
 * the fragment's onClick. unbind nulls those fields and detaches the listener; it may run only
 * once, as it clears target.
 */
package com.garlatro.mmdealer.activity.car.search;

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

public class SearchHistoryFragment_ViewBinding<T extends SearchHistoryFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the clear icon's click listener.
   */
  private View viewIvClearHistroy;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", TagFlowLayout.class);
    target.fl_hot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", TagFlowLayout.class);
    // Kept as a plain View, since the fragment only changes its visibility.
    target.ll_history = Utils.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear_histroy, "field 'iv_clear_histroy' and method 'onClick'");
    target.iv_clear_histroy = Utils.castView(view, R.id.iv_clear_histroy, "field 'iv_clear_histroy'", ImageView.class);
    viewIvClearHistroy = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_history = null;
    target.fl_hot = null;
    target.ll_history = null;
    target.iv_clear_histroy = null;
    target.tv_empty_history = null;

    // Removing the listener first stops the icon from calling into a fragment whose views are
    // gone.
    viewIvClearHistroy.setOnClickListener(null);
    viewIvClearHistroy = null;

    this.target = null;
  }
}

/*
 * Binds the price dialog's views to its fields and routes clicks on the delete and commit views to
 * its onClick. ButterKnife's required-view lookups fail if an id is missing from the layout.
 * unbind reverses this: it nulls the fields, detaches both listeners and can run only once.
 */
package com.garlatro.mmdealer.activity.shop.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ChangePriceDialogFragment_ViewBinding<T extends ChangePriceDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners after the fields are nulled.
   */
  private View commitView;

  private View deleteView;

  @UiThread
  public ChangePriceDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.ll_new_price = Utils.findRequiredViewAsType(source, R.id.ll_new_price, "field 'll_new_price'", LinearLayout.class);
    target.et_new_price = Utils.findRequiredViewAsType(source, R.id.et_new_price, "field 'et_new_price'", EditText.class);
    target.tv_new_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_new_price_unit, "field 'tv_new_price_unit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up once as a plain View and then cast for the field, so the same view serves as both
    // field and click source.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    deleteView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables after the previous
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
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
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_origin_price = null;
    target.ll_new_price = null;
    target.et_new_price = null;
    target.tv_new_price_unit = null;
    target.recyclerView = null;
    target.iv_delete = null;
    target.tv_commit = null;

    // Detaching the listeners keeps the views from holding the fragment through the anonymous
    // listeners, which capture target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}

/*
 * Binds ChangePriceDialogFragment's seven views from its inflated layout. Taps on the delete icon
 * and on the commit button both go to the same onClick, which branches on the view id. Every
 * lookup is required, so a layout that lacks any of these ids fails when binding. unbind clears
 * every field, detaches both listeners, and can run only once.
 */
package com.garlatro.mmdealer.activity.device.fragment;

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

public class ChangePriceDialogFragment_ViewBinding implements Unbinder {
  private ChangePriceDialogFragment target;

  private View ivDeleteView;

  private View tvCommitView;

  @UiThread
  public ChangePriceDialogFragment_ViewBinding(final ChangePriceDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.ll_new_price = Utils.findRequiredViewAsType(source, R.id.ll_new_price, "field 'll_new_price'", LinearLayout.class);
    target.et_new_price = Utils.findRequiredViewAsType(source, R.id.et_new_price, "field 'et_new_price'", EditText.class);
    target.tv_new_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_new_price_unit, "field 'tv_new_price_unit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    // Kept so unbind can remove the listener after the fragment's own field is set to null.
    ivDeleteView = view;
    // Debounced, so rapid repeat taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    // Same target method as the delete icon; onClick tells the two apart by R.id.tv_commit.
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
    ChangePriceDialogFragment target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_origin_price = null;
    target.ll_new_price = null;
    target.et_new_price = null;
    target.tv_new_price_unit = null;
    target.recyclerView = null;
    target.iv_delete = null;
    target.tv_commit = null;

    // Listeners are removed through the stored views, since the fragment's references were cleared
    // just above.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

/*
 * Binds SelectAreaActivity's view fields and routes clicks on the reset, confirm and transparent
 * background views to finishAct. Each lookup throws if the view is missing under the given root,
 * and the error message names the field or method. The three clicked views are kept in fields so
 * unbind can clear their listeners and release the activity's view references. unbind may run
 * once; a second call throws.
 */
package com.garlatro.mmdealer.activity.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

public class SelectAreaActivity_ViewBinding implements Unbinder {
  private SelectAreaActivity target;

  /**
   * These keep the clicked views so unbind can detach their listeners.
   */
  private View view2131297406;

  private View view2131297407;

  private View view2131297342;

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
    // The decor view is the root, so the activity's content must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaActivity_ViewBinding(final SelectAreaActivity target, View source) {
    this.target = target;

    View view;
    // Each view is looked up and cast to the field's declared type; a missing view or wrong type
    // throws.
    target.addressTagFlow = Utils.findRequiredViewAsType(source, R.id.addressTagFlow, "field 'addressTagFlow'", TagFlowLayout.class);
    target.addressRecycler = Utils.findRequiredViewAsType(source, R.id.addressRecycler, "field 'addressRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_reset, "field 'tvAddressReset' and method 'finishAct'");
    target.tvAddressReset = Utils.castView(view, R.id.tv_address_reset, "field 'tvAddressReset'", TextView.class);
    view2131297406 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach finishAct.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_good, "field 'tvAddressGood' and method 'finishAct'");
    target.tvAddressGood = Utils.castView(view, R.id.tv_address_good, "field 'tvAddressGood'", TextView.class);
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct(p0);
      }
    });
    // transparent_view has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.transparent_view, "method 'finishAct'");
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAreaActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the views can be released.
    target.addressTagFlow = null;
    target.addressRecycler = null;
    target.tvAddressReset = null;
    target.tvAddressGood = null;

    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
  }
}

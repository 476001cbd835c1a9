/*
 * Attaches BottomMenuOtherFragment's collect checkbox and its share, phone and chat TextViews to
 * views in the inflated layout. All four are routed to the single onClock handler, which tells
 * them apart by view id. The constructor throws if an id is missing or a view has the wrong type.
 * unbind reverses all of it: it nulls the fragment's fields, detaches each listener and drops the
 * stored views, so the views are not kept after teardown.
 */
package com.garlatro.mmdealer.activity.car.sale.bottom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class BottomMenuOtherFragment_ViewBinding implements Unbinder {
  private BottomMenuOtherFragment target;

  /**
   * The four stored views exist only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View viewCollect;

  private View viewShare;

  private View viewPhone;

  private View viewChat;

  @UiThread
  public BottomMenuOtherFragment_ViewBinding(final BottomMenuOtherFragment target, View source) {
    this.target = target;

    View view;
    // The same lookup both assigns the field and carries the click handler, so the error text
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ctv_operate_collect, "field 'ctv_operate_collect' and method 'onClock'");
    // castView fails with an exception if the view is not a CheckedTextView. This stops a wrong
    // layout type from reaching the field.
    target.ctv_operate_collect = Utils.castView(view, R.id.ctv_operate_collect, "field 'ctv_operate_collect'", CheckedTextView.class);
    viewCollect = view;
    // Debouncing collapses rapid repeat taps, which keeps a double tap from sending both add and
    // remove favorite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that onClock's switch on its id can pick the action.
        target.onClock(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_share, "field 'tv_operate_share' and method 'onClock'");
    target.tv_operate_share = Utils.castView(view, R.id.tv_operate_share, "field 'tv_operate_share'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClock(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_phone, "field 'tv_operate_phone' and method 'onClock'");
    target.tv_operate_phone = Utils.castView(view, R.id.tv_operate_phone, "field 'tv_operate_phone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClock(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_chat, "field 'tv_operate_chat' and method 'onClock'");
    target.tv_operate_chat = Utils.castView(view, R.id.tv_operate_chat, "field 'tv_operate_chat'", TextView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClock(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuOtherFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, before the fields are reset.
    this.target = null;

    target.ctv_operate_collect = null;
    target.tv_operate_share = null;
    target.tv_operate_phone = null;
    target.tv_operate_chat = null;

    // Listeners are removed before the views are dropped, so no click can reach the fragment after
    // unbind.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
  }
}

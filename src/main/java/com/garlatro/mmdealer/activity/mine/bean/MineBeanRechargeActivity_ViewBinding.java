/*
 * Connects MineBeanRechargeActivity's annotated fields to views in the inflated layout. The
 * constructor looks up each required view by id, assigns it to the target, and attaches a
 * debouncing click listener to the commit view that forwards to target.onClick. unbind nulls every
 * bound field, detaches that listener and clears target, so a second unbind throws.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MineBeanRechargeActivity_ViewBinding<T extends MineBeanRechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the commit view so unbind can remove its click listener.
   */
  private View view2131689766;

  @UiThread
  public MineBeanRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_current_number = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tv_current_number'", TextView.class);
    target.et_recharge_number = Utils.findRequiredViewAsType(source, R.id.et_recharge_number, "field 'et_recharge_number'", EditText.class);
    target.tv_recharge_hint = Utils.findRequiredViewAsType(source, R.id.tv_recharge_hint, "field 'tv_recharge_hint'", TextView.class);
    target.rb_pay_wechat = Utils.findRequiredViewAsType(source, R.id.rb_pay_wechat, "field 'rb_pay_wechat'", RadioButton.class);
    target.rb_pay_alipay = Utils.findRequiredViewAsType(source, R.id.rb_pay_alipay, "field 'rb_pay_alipay'", RadioButton.class);
    // One lookup serves both the tvCommit field and the onClick binding, and its description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131689766 = view;
    // The debouncing listener drops a click that follows too closely after an earlier one, so
    // rapid taps do not start duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radGroupPayType = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'radGroupPayType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_current_number = null;
    target.et_recharge_number = null;
    target.tv_recharge_hint = null;
    target.rb_pay_wechat = null;
    target.rb_pay_alipay = null;
    target.tvCommit = null;
    target.radGroupPayType = null;

    view2131689766.setOnClickListener(null);
    view2131689766 = null;

    this.target = null;
  }
}

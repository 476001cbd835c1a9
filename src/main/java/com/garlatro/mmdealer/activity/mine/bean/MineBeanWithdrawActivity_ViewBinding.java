/*
 * Binds the activity's annotated fields to views in the given source tree and sends clicks on the
 * two buttons to its onClick. It keeps those two views so that unbind can remove their listeners.
 * unbind clears every bound field and listener and then the target, so a second call throws.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class MineBeanWithdrawActivity_ViewBinding<T extends MineBeanWithdrawActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as its already-cleared flag.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewAll;

  private View viewCommit;

  @UiThread
  public MineBeanWithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the view is missing or has a different type, so a layout change
    // that drops one of these ids breaks the screen when it opens.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    target.et_withdraw_number = Utils.findRequiredViewAsType(source, R.id.et_withdraw_number, "field 'et_withdraw_number'", EditText.class);
    target.tv_bean_number = Utils.findRequiredViewAsType(source, R.id.tv_bean_number, "field 'tv_bean_number'", TextView.class);
    target.radioWithdGroup = Utils.findRequiredViewAsType(source, R.id.radioWithdGroup, "field 'radioWithdGroup'", RadioGroup.class);
    target.rabAliPay = Utils.findRequiredViewAsType(source, R.id.rab_alipay, "field 'rabAliPay'", RadioButton.class);
    target.rabDebit = Utils.findRequiredViewAsType(source, R.id.rab_debit, "field 'rabDebit'", RadioButton.class);
    target.vsbAlipay = Utils.findRequiredViewAsType(source, R.id.vsb_alipay, "field 'vsbAlipay'", ViewStub.class);
    target.vsbDebit = Utils.findRequiredViewAsType(source, R.id.vsb_debit, "field 'vsbDebit'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    viewAll = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier click is still
    // being handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    viewCommit = view;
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
    T target = this.target;
    // A target that is already null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.et_withdraw_number = null;
    target.tv_bean_number = null;
    target.radioWithdGroup = null;
    target.rabAliPay = null;
    target.rabDebit = null;
    target.vsbAlipay = null;
    target.vsbDebit = null;

    // The listeners are removed from the kept views so they no longer point at the activity.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}

/*
 * Binds MaiDouPayActivity's eight view fields from a source view and routes clicks on the get-code
 * and pay views to its onClick through debouncing listeners. The two clickable views are kept in
 * fields so unbind can remove their listeners. unbind then nulls every field and can run only
 * once.
 */
package com.garlatro.mmdealer.activity.mine.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MaiDouPayActivity_ViewBinding<T extends MaiDouPayActivity> implements Unbinder {
  protected T target;

  private View view2131689814;

  private View view2131689815;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * quoted text names the field in that error.
   */
  @UiThread
  public MaiDouPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_maidou_info, "field 'tvInfo'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_maidou_paymoney, "field 'tvPayMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_maidou_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_maidou_count, "field 'tvCount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_maidou_phone, "field 'tvPhone'", TextView.class);
    // The get-code view is looked up once, cast to TextView for tvGetCode, and remembered in
    // view2131689814 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_maidou_getcode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_maidou_getcode, "field 'tvGetCode'", TextView.class);
    view2131689814 = view;
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_maidou_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_maidou_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_maidou_pay, "field 'tvPay'", TextView.class);
    view2131689815 = view;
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
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInfo = null;
    target.tvPayMoney = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvPhone = null;
    target.tvGetCode = null;
    target.edtCode = null;
    target.tvPay = null;

    // Clearing the listeners drops the views' references to the activity held through target.
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689815.setOnClickListener(null);
    view2131689815 = null;

    this.target = null;
  }
}

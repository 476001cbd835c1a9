/*
 * Follows the ButterKnife Unbinder contract. The constructor looks up img_withdsuccess_close in
 * the source view and stores it on the target. unbind nulls that field and the target, so it can
 * run only once.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

/**
 * Binds the close image of the withdrawal success screen and clears it in unbind.
 */
public class WithdrawSuccessActivity_ViewBinding<T extends WithdrawSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right at binding if the view is missing or is not an ImageView.
    target.imgWithdsuccessClose = Utils.findRequiredViewAsType(source, R.id.img_withdsuccess_close, "field 'imgWithdsuccessClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgWithdsuccessClose = null;

    this.target = null;
  }
}

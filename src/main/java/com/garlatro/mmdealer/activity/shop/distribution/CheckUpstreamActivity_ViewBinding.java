/*
 * Connects CheckUpstreamActivity's fields to the views in its layout and sends clicks on four
 * views to the activity's onClick. Each clickable view is also kept in its own field, so that
 * unbind can detach its listener. unbind nulls every bound field and listener, and it can succeed
 * only once.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;
import com.garlatro.mmdealer.view.itemview.SellItemView;

public class CheckUpstreamActivity_ViewBinding<T extends CheckUpstreamActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist only so unbind can remove the click listeners; the activity never
   * reads them.
   */
  private View viewSellItem;

  private View viewOperateCare;

  private View viewOperateIm;

  private View viewOperateVisit;

  @UiThread
  public CheckUpstreamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description names both the field and onClick, so the
    // error message identifies what needed the view.
    view = Utils.findRequiredView(source, R.id.sellItemView, "field 'sellItemView' and method 'onClick'");
    target.sellItemView = Utils.castView(view, R.id.sellItemView, "field 'sellItemView'", SellItemView.class);
    viewSellItem = view;
    // Every listener here forwards to the same onClick, which tells the views apart by id. The
    // debouncing base class drops a click that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup below throws if its view is missing or has a different type, so binding fails
    // before any field is left null.
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.tv_shop_phone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tv_shop_phone'", TextView.class);
    target.tv_shop_time = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tv_shop_time'", TextView.class);
    target.tv_shop_description = Utils.findRequiredViewAsType(source, R.id.tv_shop_description, "field 'tv_shop_description'", TextView.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", PortraitImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_verify_status = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'iv_verify_status'", ImageView.class);
    target.tv_user_care = Utils.findRequiredViewAsType(source, R.id.tv_user_care, "field 'tv_user_care'", TextView.class);
    target.tv_user_fans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'tv_user_fans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_operate_care, "field 'iv_operate_care' and method 'onClick'");
    target.iv_operate_care = Utils.castView(view, R.id.iv_operate_care, "field 'iv_operate_care'", ImageView.class);
    viewOperateCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The chat and visit views get a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_operate_im, "method 'onClick'");
    viewOperateIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_visit, "method 'onClick'");
    viewOperateVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.sellItemView = null;
    target.tv_shop_name = null;
    target.tv_shop_address = null;
    target.tv_shop_phone = null;
    target.tv_shop_time = null;
    target.tv_shop_description = null;
    target.portraitImageView = null;
    target.tv_user_name = null;
    target.iv_verify_status = null;
    target.tv_user_care = null;
    target.tv_user_fans = null;
    target.iv_operate_care = null;

    // The listeners hold the target, so they are removed from the views before the references are
    // dropped.
    viewSellItem.setOnClickListener(null);
    viewSellItem = null;
    viewOperateCare.setOnClickListener(null);
    viewOperateCare = null;
    viewOperateIm.setOnClickListener(null);
    viewOperateIm = null;
    viewOperateVisit.setOnClickListener(null);
    viewOperateVisit = null;

    // Clearing target last means that a later unbind call throws instead of running again.
    this.target = null;
  }
}

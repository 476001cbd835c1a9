/*
 * Fills BuyDetailFragment's view fields from a given root view and clears them on unbind, with no
 * click handling. The constructor needs the fragment's inflated view as source, since it has no
 * window-based variant. unbind may run only once.
 */
package com.garlatro.mmdealer.activity.car.buy.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class BuyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws IllegalStateException.
   */
  private BuyDetailFragment target;

  @UiThread
  public BuyDetailFragment_ViewBinding(BuyDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view is not the expected type, so a layout change shows up at bind time.
    target.tvUpdateData = Utils.findRequiredViewAsType(source, R.id.tv_update_data, "field 'tvUpdateData'", TextView.class);
    target.tvBuyDevicetype = Utils.findRequiredViewAsType(source, R.id.tv_buy_devicetype, "field 'tvBuyDevicetype'", TextView.class);
    target.tvBuyBrand = Utils.findRequiredViewAsType(source, R.id.tv_buy_brand, "field 'tvBuyBrand'", TextView.class);
    target.tvBuyAddress = Utils.findRequiredViewAsType(source, R.id.tv_buy_address, "field 'tvBuyAddress'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvBuyUsertime = Utils.findRequiredViewAsType(source, R.id.tv_buy_usertime, "field 'tvBuyUsertime'", TextView.class);
    target.tvBuyYear = Utils.findRequiredViewAsType(source, R.id.tv_buy_year, "field 'tvBuyYear'", TextView.class);
    target.tvBuyLinkman = Utils.findRequiredViewAsType(source, R.id.tv_buy_linkman, "field 'tvBuyLinkman'", TextView.class);
    target.other_requirements = Utils.findRequiredViewAsType(source, R.id.other_requirements, "field 'other_requirements'", TextView.class);
    target.other_requirements_layout = Utils.findRequiredViewAsType(source, R.id.other_requirements_layout, "field 'other_requirements_layout'", LinearLayout.class);
    target.tvBuyDescr = Utils.findRequiredViewAsType(source, R.id.tv_buy_descr, "field 'tvBuyDescr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy; any
    // later use of these fields in the fragment then meets null.
    target.tvUpdateData = null;
    target.tvBuyDevicetype = null;
    target.tvBuyBrand = null;
    target.tvBuyAddress = null;
    target.tvBuyPrice = null;
    target.tvBuyUsertime = null;
    target.tvBuyYear = null;
    target.tvBuyLinkman = null;
    target.other_requirements = null;
    target.other_requirements_layout = null;
    target.tvBuyDescr = null;
  }
}

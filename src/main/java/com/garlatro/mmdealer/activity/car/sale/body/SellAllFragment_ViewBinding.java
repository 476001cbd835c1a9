/*
 * Connects SellAllFragment's fields to views in its inflated layout and routes clicks on three
 * views to its onClock. Each lookup throws if the id is missing or the view has the wrong type,
 * naming the field or method in the message. The three clickable views are also kept here so that
 * unbind can remove their listeners. unbind nulls every bound fragment field and may run only
 * once.
 */
package com.garlatro.mmdealer.activity.car.sale.body;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class SellAllFragment_ViewBinding implements Unbinder {
  private SellAllFragment target;

  /**
   * The three click targets are held here rather than read back from the fragment.
   * tv_mananger_index has no field on the fragment, and the other fields are nulled before their
   * listeners are removed.
   */
  private View relDetailAuthView;

  private View layLunachRootView;

  private View managerIndexView;

  @UiThread
  public SellAllFragment_ViewBinding(final SellAllFragment target, View source) {
    this.target = target;

    View view;
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    target.tvDetailProducedDate = Utils.findRequiredViewAsType(source, R.id.tv_detail_produced_date, "field 'tvDetailProducedDate'", TextView.class);
    target.tvDetailUsertime = Utils.findRequiredViewAsType(source, R.id.tv_detail_usertime, "field 'tvDetailUsertime'", TextView.class);
    // Looked up once as a plain View, then cast for the fragment field and kept for unbind. The
    // same View gets the click listener.
    view = Utils.findRequiredView(source, R.id.rel_detail_auth, "field 'rel_detail_auth' and method 'onClock'");
    target.rel_detail_auth = Utils.castView(view, R.id.rel_detail_auth, "field 'rel_detail_auth'", LinearLayout.class);
    relDetailAuthView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick. doClick passes the view on so onClock can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClock(v);
      }
    });
    target.linearLableArrLayout = Utils.findRequiredViewAsType(source, R.id.lay_lable_arr, "field 'linearLableArrLayout'", LinearLayout.class);
    target.tvDetailDescr = Utils.findRequiredViewAsType(source, R.id.tv_detail_descr, "field 'tvDetailDescr'", TextView.class);
    target.tvCateName = Utils.findRequiredViewAsType(source, R.id.tv_detail_deveice, "field 'tvCateName'", TextView.class);
    target.tvDetailBrandname = Utils.findRequiredViewAsType(source, R.id.tv_detail_brand, "field 'tvDetailBrandname'", TextView.class);
    target.layDetailSpecRoot = Utils.findRequiredViewAsType(source, R.id.lay_detail_spec_root, "field 'layDetailSpecRoot'", LinearLayout.class);
    target.tvDetailSpecLable = Utils.findRequiredViewAsType(source, R.id.tv_detail_spec_lable, "field 'tvDetailSpecLable'", TextView.class);
    target.tvDetailSpecValue = Utils.findRequiredViewAsType(source, R.id.tv_detail_spec_value, "field 'tvDetailSpecValue'", TextView.class);
    target.tvDetailInvoice = Utils.findRequiredViewAsType(source, R.id.tv_detail_invoice, "field 'tvDetailInvoice'", TextView.class);
    // Bound with findRequiredView and no cast, because the field is declared as View.
    target.layLinkmanRoot = Utils.findRequiredView(source, R.id.lay_linkman_root, "field 'layLinkmanRoot'");
    target.tvDetailLinkman = Utils.findRequiredViewAsType(source, R.id.tv_detail_linkman, "field 'tvDetailLinkman'", TextView.class);
    // lay_monery_lunach_root is both stored in the fragment's layLunachRoot field and wired to
    // onClock.
    view = Utils.findRequiredView(source, R.id.lay_monery_lunach_root, "field 'layLunachRoot' and method 'onClock'");
    target.layLunachRoot = view;
    layLunachRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClock(v);
      }
    });
    target.tvDetailQualified = Utils.findRequiredViewAsType(source, R.id.tv_detail_qualified, "field 'tvDetailQualified'", TextView.class);
    target.layManagerInfoRoot = Utils.findRequiredViewAsType(source, R.id.layManagerInfoRoot, "field 'layManagerInfoRoot'", LinearLayout.class);
    target.imgManagerIcon = Utils.findRequiredViewAsType(source, R.id.imgManagerIconIv, "field 'imgManagerIcon'", PortraitImageView.class);
    target.tvManagerName = Utils.findRequiredViewAsType(source, R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
    target.tvManagerDesc = Utils.findRequiredViewAsType(source, R.id.tv_manager_desc, "field 'tvManagerDesc'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_detail_price_unit, "field 'tvPriceUnit'", TextView.class);
    // Only a click target: no fragment field is set, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.tv_mananger_index, "method 'onClock'");
    managerIndexView = view;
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
    SellAllFragment target = this.target;
    // A second call fails because target is cleared on the first. The local copy still lets this
    // call null the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailTitle = null;
    target.tvDetailAddress = null;
    target.tvDetailPrice = null;
    target.tvDetailTime = null;
    target.tvDetailProducedDate = null;
    target.tvDetailUsertime = null;
    target.rel_detail_auth = null;
    target.linearLableArrLayout = null;
    target.tvDetailDescr = null;
    target.tvCateName = null;
    target.tvDetailBrandname = null;
    target.layDetailSpecRoot = null;
    target.tvDetailSpecLable = null;
    target.tvDetailSpecValue = null;
    target.tvDetailInvoice = null;
    target.layLinkmanRoot = null;
    target.tvDetailLinkman = null;
    target.layLunachRoot = null;
    target.tvDetailQualified = null;
    target.layManagerInfoRoot = null;
    target.imgManagerIcon = null;
    target.tvManagerName = null;
    target.tvManagerDesc = null;
    target.tvPriceUnit = null;

    // Listeners are removed through the views held here, after the fragment fields are already
    // null, and each reference is then dropped.
    relDetailAuthView.setOnClickListener(null);
    relDetailAuthView = null;
    layLunachRootView.setOnClickListener(null);
    layLunachRootView = null;
    managerIndexView.setOnClickListener(null);
    managerIndexView = null;
  }
}

/*
 * Looks up every view the sale-detail fragment needs in its inflated layout and stores each one in
 * the fragment's fields. It also wires four clickable areas to the fragment's single onClick: the
 * car shop row, the attention icon, the auth row and the lunach root. The constructor must run
 * once the layout exists. unbind must then be called exactly once when that view is torn down: it
 * clears every field the constructor set and detaches the four click listeners, and a second call
 * throws.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

/**
 * Ties one binding to one fragment instance; target is its only link back to the fragment, and a
 * null target marks the bindings as already cleared.
 */
public class SellDetailFragment_ViewBinding<T extends SellDetailFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the next three hold the clickable views themselves, so unbind can still detach
   * their listeners after it has nulled the fragment's own references.
   */
  private View viewRlCarShop;

  private View viewImgSaleShopAttention;

  private View viewRelDetailAuth;

  private View viewLayLunachRoot;

  @UiThread
  public SellDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is absent from source or
    // the view is not of the given class, quoting the field description, so a mismatched layout
    // fails here rather than later with a NullPointerException.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.tvCateName = Utils.findRequiredViewAsType(source, R.id.tv_detail_deveice, "field 'tvCateName'", TextView.class);
    target.tvDetailBrandname = Utils.findRequiredViewAsType(source, R.id.tv_detail_brand, "field 'tvDetailBrandname'", TextView.class);
    target.layDetailSpecRoot = Utils.findRequiredViewAsType(source, R.id.lay_detail_spec_root, "field 'layDetailSpecRoot'", LinearLayout.class);
    target.tvDetailSpecLable = Utils.findRequiredViewAsType(source, R.id.tv_detail_spec_lable, "field 'tvDetailSpecLable'", TextView.class);
    target.tvDetailSpecValue = Utils.findRequiredViewAsType(source, R.id.tv_detail_spec_value, "field 'tvDetailSpecValue'", TextView.class);
    target.tvDetailProducedDate = Utils.findRequiredViewAsType(source, R.id.tv_detail_produced_date, "field 'tvDetailProducedDate'", TextView.class);
    target.tvDetailUsertime = Utils.findRequiredViewAsType(source, R.id.tv_detail_usertime, "field 'tvDetailUsertime'", TextView.class);
    target.tvDetailInvoice = Utils.findRequiredViewAsType(source, R.id.tv_detail_invoice, "field 'tvDetailInvoice'", TextView.class);
    target.tvDetailQualified = Utils.findRequiredViewAsType(source, R.id.tv_detail_qualified, "field 'tvDetailQualified'", TextView.class);
    target.tvDetailLinkman = Utils.findRequiredViewAsType(source, R.id.tv_detail_linkman, "field 'tvDetailLinkman'", TextView.class);
    target.tvDetailDescr = Utils.findRequiredViewAsType(source, R.id.tv_detail_descr, "field 'tvDetailDescr'", TextView.class);
    // The shared local view is reused for each clickable view: found once, cast into the typed
    // field, remembered for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.rl_car_shop, "field 'rl_car_shop' and method 'onClick'");
    target.rl_car_shop = Utils.castView(view, R.id.rl_car_shop, "field 'rl_car_shop'", RelativeLayout.class);
    viewRlCarShop = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier tap is still being
    // handled, so a fast double tap reaches onClick once; every clickable view forwards to the
    // same onClick, which can tell them apart only through v.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", PortraitImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_sale_shop_name, "field 'tv_shop_name'", TextView.class);
    target.iv_verify_status = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'iv_verify_status'", ImageView.class);
    target.tv_other_sell = Utils.findRequiredViewAsType(source, R.id.tv_sale_shop_other_sell, "field 'tv_other_sell'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sale_shop_attention, "field 'img_sale_shop_attention' and method 'onClick'");
    target.img_sale_shop_attention = Utils.castView(view, R.id.img_sale_shop_attention, "field 'img_sale_shop_attention'", ImageView.class);
    viewImgSaleShopAttention = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.trunk_viewpager = Utils.findRequiredViewAsType(source, R.id.trunk_viewpager, "field 'trunk_viewpager'", ViewPager.class);
    target.tv_image_postion = Utils.findRequiredViewAsType(source, R.id.tv_image_postion, "field 'tv_image_postion'", TextView.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_detail_auth, "field 'rel_detail_auth' and method 'onClick'");
    // The layout element under this id must be a LinearLayout, otherwise castView throws.
    target.rel_detail_auth = Utils.castView(view, R.id.rel_detail_auth, "field 'rel_detail_auth'", LinearLayout.class);
    viewRelDetailAuth = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSaleShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_sale_shop_info, "field 'tvSaleShopInfo'", TextView.class);
    target.tvSaleVisit = Utils.findRequiredViewAsType(source, R.id.tv_sale_visit, "field 'tvSaleVisit'", TextView.class);
    target.tvDetailNo = Utils.findRequiredViewAsType(source, R.id.tv_detail_no, "field 'tvDetailNo'", TextView.class);
    target.linearLableArrLayout = Utils.findRequiredViewAsType(source, R.id.lay_lable_arr, "field 'linearLableArrLayout'", LinearLayout.class);
    // No cast here: the field takes a plain View, so any view class under this id is accepted.
    view = Utils.findRequiredView(source, R.id.lay_monery_lunach_root, "field 'layLunachRoot' and method 'onClick'");
    target.layLunachRoot = view;
    viewLayLunachRoot = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
    // Makes unbind single-use; a second call, or a call on a binding already cleared, throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the old view hierarchy be collected while the fragment object itself
    // lives on; any fragment code that touches these fields after unbind gets a
    // NullPointerException.
    target.scrollView = null;
    target.tvDetailTitle = null;
    target.tvDetailAddress = null;
    target.tvDetailPrice = null;
    target.tvCateName = null;
    target.tvDetailBrandname = null;
    target.layDetailSpecRoot = null;
    target.tvDetailSpecLable = null;
    target.tvDetailSpecValue = null;
    target.tvDetailProducedDate = null;
    target.tvDetailUsertime = null;
    target.tvDetailInvoice = null;
    target.tvDetailQualified = null;
    target.tvDetailLinkman = null;
    target.tvDetailDescr = null;
    target.rl_car_shop = null;
    target.portraitImageView = null;
    target.tv_shop_name = null;
    target.iv_verify_status = null;
    target.tv_other_sell = null;
    target.img_sale_shop_attention = null;
    target.trunk_viewpager = null;
    target.tv_image_postion = null;
    target.tvDetailTime = null;
    target.rel_detail_auth = null;
    target.tvSaleShopInfo = null;
    target.tvSaleVisit = null;
    target.tvDetailNo = null;
    target.linearLableArrLayout = null;
    target.layLunachRoot = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures target.
    viewRlCarShop.setOnClickListener(null);
    viewRlCarShop = null;
    viewImgSaleShopAttention.setOnClickListener(null);
    viewImgSaleShopAttention = null;
    viewRelDetailAuth.setOnClickListener(null);
    viewRelDetailAuth = null;
    viewLayLunachRoot.setOnClickListener(null);
    viewLayLunachRoot = null;

    // Cleared last, so the guard above rejects any further call.
    this.target = null;
  }
}

/*
 * Connects each view field of CarDealerInfoActivity to its view in the layout, and later clears
 * those links. The constructor looks up every view by resource id and assigns it straight to the
 * activity's package-visible fields, so the fields can be used only after it has run. unbind sets
 * them all back to null and may be called just once. Every lookup is required: a missing or
 * wrongly typed view makes the lookup fail, and the field description string names the field in
 * the error.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class CarDealerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private CarDealerInfoActivity target;

  @UiThread
  public CarDealerInfoActivity_ViewBinding(CarDealerInfoActivity target) {
    // Searches the window's decor view, so it finds the views only after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDealerInfoActivity_ViewBinding(CarDealerInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class, so a layout view of another type fails
    // here rather than at first use.
    target.tvAutonymCtime = Utils.findRequiredViewAsType(source, R.id.tv_approve_info_ctime, "field 'tvAutonymCtime'", TextView.class);
    target.tvInfoLable = Utils.findRequiredViewAsType(source, R.id.tv_approve_info_lable, "field 'tvInfoLable'", TextView.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.img_card_positive, "field 'portraitImageView'", PortraitImageView.class);
    target.tvCardealerData2 = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_data222, "field 'tvCardealerData2'", TextView.class);
    target.tvCardealerFirmname = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_firmname, "field 'tvCardealerFirmname'", TextView.class);
    target.tvCardealerLicense = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_license, "field 'tvCardealerLicense'", TextView.class);
    target.tvCardealerCdata = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_cdata, "field 'tvCardealerCdata'", TextView.class);
    target.tvCardealerAddress = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_address, "field 'tvCardealerAddress'", TextView.class);
    target.cardealerViewPager = Utils.findRequiredViewAsType(source, R.id.cardealerViewPager, "field 'cardealerViewPager'", ViewPager.class);
    target.tvCardealerPostion = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_postion, "field 'tvCardealerPostion'", TextView.class);
    target.tvCardealerDitch = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_ditch, "field 'tvCardealerDitch'", TextView.class);
    target.tvCardealerScope = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_scope, "field 'tvCardealerScope'", TextView.class);
    target.tvCardealerMianrun = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_mianrun, "field 'tvCardealerMianrun'", TextView.class);
    target.tvCardealerVolume = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_volume, "field 'tvCardealerVolume'", TextView.class);
    target.lay_ditch_root = Utils.findRequiredViewAsType(source, R.id.lay_ditch_root, "field 'lay_ditch_root'", LinearLayout.class);
    target.lay_scope_root = Utils.findRequiredViewAsType(source, R.id.lay_scope_root, "field 'lay_scope_root'", LinearLayout.class);
    target.lay_mianrun_root = Utils.findRequiredViewAsType(source, R.id.lay_mianrun_root, "field 'lay_mianrun_root'", LinearLayout.class);
    target.lay_volume_root = Utils.findRequiredViewAsType(source, R.id.lay_volume_root, "field 'lay_volume_root'", LinearLayout.class);
    // These rows are stored as plain View because the activity only toggles their visibility, so
    // no cast is needed.
    target.fram_viewp_root = Utils.findRequiredView(source, R.id.fram_viewp_root, "field 'fram_viewp_root'");
    target.ll_cardealer_firmname = Utils.findRequiredView(source, R.id.ll_cardealer_firmname, "field 'll_cardealer_firmname'");
    target.ll_cardealer_license = Utils.findRequiredView(source, R.id.ll_cardealer_license, "field 'll_cardealer_license'");
    target.ll_cardealer_cdata = Utils.findRequiredView(source, R.id.ll_cardealer_cdata, "field 'll_cardealer_cdata'");
    target.ll_cardealer_address = Utils.findRequiredView(source, R.id.ll_cardealer_address, "field 'll_cardealer_address'");
    target.ll_cardealer_data = Utils.findRequiredView(source, R.id.ll_cardealer_data, "field 'll_cardealer_data'");
    target.ll_pics = Utils.findRequiredView(source, R.id.ll_pics, "field 'll_pics'");
    target.tvCardealerTips = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_tips, "field 'tvCardealerTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDealerInfoActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the activity even though
    // the local copy is still used below.
    this.target = null;

    // Dropping each view reference lets the views be released after unbind even if the activity
    // object stays reachable.
    target.tvAutonymCtime = null;
    target.tvInfoLable = null;
    target.portraitImageView = null;
    target.tvCardealerData2 = null;
    target.tvCardealerFirmname = null;
    target.tvCardealerLicense = null;
    target.tvCardealerCdata = null;
    target.tvCardealerAddress = null;
    target.cardealerViewPager = null;
    target.tvCardealerPostion = null;
    target.tvCardealerDitch = null;
    target.tvCardealerScope = null;
    target.tvCardealerMianrun = null;
    target.tvCardealerVolume = null;
    target.lay_ditch_root = null;
    target.lay_scope_root = null;
    target.lay_mianrun_root = null;
    target.lay_volume_root = null;
    target.fram_viewp_root = null;
    target.ll_cardealer_firmname = null;
    target.ll_cardealer_license = null;
    target.ll_cardealer_cdata = null;
    target.ll_cardealer_address = null;
    target.ll_cardealer_data = null;
    target.ll_pics = null;
    target.tvCardealerTips = null;
  }
}

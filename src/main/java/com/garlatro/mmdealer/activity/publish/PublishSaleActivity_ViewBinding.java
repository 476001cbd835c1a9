/*
 * Finds the views of the sale-publishing screen by resource id under a root view, assigns them to
 * the activity's fields, and sends clicks on seven of them to the activity's single onClick
 * method. All binding happens in the two-argument constructor. The one-argument form roots the
 * search at the window's decor view, so the content view must already be set. unbind clears the
 * activity fields and detaches the click listeners. Only the first call to unbind succeeds,
 * because it nulls the activity reference it checks.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;
import com.garlatro.mmdealer.view.pickcontact.PickContactLayout;
import com.garlatro.mmdealer.view.text.SensitiveTextView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class PublishSaleActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; it is non-null from construction until unbind, which treats null as already
   * cleared.
   */
  private PublishSaleActivity activity;

  /**
   * Each clickable view is kept here so unbind can detach its listener without looking it up
   * again.
   */
  private View deviceTypeView, timeProduceView, deviceAddressView, previewView, publishView,
      picManagerView, marqueeView;

  /**
   * The decor view root covers the whole window; before the layout is set, the required lookups
   * throw.
   */
  @UiThread
  public PublishSaleActivity_ViewBinding(PublishSaleActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes the lookup or cast throw with the quoted field
   * name. Fields assigned before that point stay set on the activity.
   */
  @UiThread
  public PublishSaleActivity_ViewBinding(final PublishSaleActivity activity, View source) {
    this.activity = activity;

    activity.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    View view = Utils.findRequiredView(source, R.id.tv_sellcar_device_type, "field 'tvSellcarDeviceType' and method 'onClick'");
    activity.tvSellcarDeviceType = Utils.castView(view, R.id.tv_sellcar_device_type, "field 'tvSellcarDeviceType'", TextView.class);
    deviceTypeView = view;
    // The debouncing listener ignores extra clicks until the main thread runs its reset, so a
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views route here, preview and publish included, so onClick tells
        // them apart by the view passed in.
        activity.onClick(v);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.tv_sellcar_time_produce, "field 'tvSellcarTimeProduce' and method 'onClick'");
    activity.tvSellcarTimeProduce = Utils.castView(view1, R.id.tv_sellcar_time_produce, "field 'tvSellcarTimeProduce'", TextView.class);
    timeProduceView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Editable fields like this one are bound without a listener, so unbind only has to null them.
    activity.edtSellcarUseHour = Utils.findRequiredViewAsType(source, R.id.edt_sellcar_use_hour, "field 'edtSellcarUseHour'", EditText.class);
    activity.sellCarTagFlow = Utils.findRequiredViewAsType(source, R.id.sellCarTagFlow, "field 'sellCarTagFlow'", TagFlowLayout.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_sellcar_device_address, "field 'tvSellcarDeviceAddress' and method 'onClick'");
    activity.tvSellcarDeviceAddress = Utils.castView(view2, R.id.tv_sellcar_device_address, "field 'tvSellcarDeviceAddress'", TextView.class);
    deviceAddressView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.edtSellcarMinimumPrice = Utils.findRequiredViewAsType(source, R.id.edt_sellcar_minimum_price, "field 'edtSellcarMinimumPrice'", EditText.class);
    activity.edtSellcarDescription = Utils.findRequiredViewAsType(source, R.id.edt_sellcar_description, "field 'edtSellcarDescription'", EditText.class);
    activity.stv_description = Utils.findRequiredViewAsType(source, R.id.stv_description, "field 'stv_description'", SensitiveTextView.class);
    activity.pickContactLayout = Utils.findRequiredViewAsType(source, R.id.pickContactLayout, "field 'pickContactLayout'", PickContactLayout.class);
    // Preview and publish go to the same onClick as the other clickable views, not to a separate
    // publish handler.
    View view3 = Utils.findRequiredView(source, R.id.btn_sellcar_preview, "field 'btnSellcarPreview' and method 'onClick'");
    activity.btnSellcarPreview = Utils.castView(view3, R.id.btn_sellcar_preview, "field 'btnSellcarPreview'", TextView.class);
    previewView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.btn_sellcar_publish, "field 'btnSellcarPublish' and method 'onClick'");
    activity.btnSellcarPublish = Utils.castView(view4, R.id.btn_sellcar_publish, "field 'btnSellcarPublish'", TextView.class);
    publishView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tvSellcarPicnum = Utils.findRequiredViewAsType(source, R.id.tv_sellcar_picnum, "field 'tvSellcarPicnum'", TextView.class);
    activity.sellcarScrollview = Utils.findRequiredViewAsType(source, R.id.sellcar_scrollview, "field 'sellcarScrollview'", NestedScrollView.class);
    activity.tvSellcarZishu = Utils.findRequiredViewAsType(source, R.id.tv_sellcar_zishu, "field 'tvSellcarZishu'", TextView.class);
    // Bound untyped, so any view class at transparent_view is accepted; relStandardRootView below
    // is bound the same way.
    activity.transparent_view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparent_view'");
    activity.fragment_image = Utils.findRequiredViewAsType(source, R.id.fragment_image, "field 'fragment_image'", FrameLayout.class);
    View view5 = Utils.findRequiredView(source, R.id.tv_sellcar_pic_manager, "field 'tvPicManager' and method 'onClick'");
    activity.tvPicManager = Utils.castView(view5, R.id.tv_sellcar_pic_manager, "field 'tvPicManager'", TextView.class);
    picManagerView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The progress bar, the layout root and the standard row views below are bound for field
    // access only, with no listeners.
    activity.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    activity.layPublishRoot = Utils.findRequiredViewAsType(source, R.id.lay_publish_root, "field 'layPublishRoot'", LinearLayout.class);
    activity.tvStandardDescr = Utils.findRequiredViewAsType(source, R.id.tv_sellcar_standard, "field 'tvStandardDescr'", TextView.class);
    activity.edtStandardValue = Utils.findRequiredViewAsType(source, R.id.edt_sellcar_standard, "field 'edtStandardValue'", EditText.class);
    activity.tvStandardUnit = Utils.findRequiredViewAsType(source, R.id.tv_sellcar_standard_unit, "field 'tvStandardUnit'", TextView.class);
    activity.relStandardRootView = Utils.findRequiredView(source, R.id.rel_sellcar_standard_root, "field 'relStandardRootView'");
    View view6 = Utils.findRequiredView(source, R.id.tv_marquee_call, "field 'tvMarquee' and method 'onClick'");
    activity.tvMarquee = Utils.castView(view6, R.id.tv_marquee_call, "field 'tvMarquee'", TextView.class);
    marqueeView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSaleActivity activity = this.activity;
    // Throws on a repeat call, because the first call already nulled the reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Every field bound in the constructor, 25 in all, is set to null so the activity keeps no
    // view references after unbind.
    activity.titleView = null;
    activity.tvSellcarDeviceType = null;
    activity.tvSellcarTimeProduce = null;
    activity.edtSellcarUseHour = null;
    activity.sellCarTagFlow = null;
    activity.tvSellcarDeviceAddress = null;
    activity.edtSellcarMinimumPrice = null;
    activity.edtSellcarDescription = null;
    activity.stv_description = null;
    activity.pickContactLayout = null;
    activity.btnSellcarPreview = null;
    activity.btnSellcarPublish = null;
    activity.tvSellcarPicnum = null;
    activity.sellcarScrollview = null;
    activity.tvSellcarZishu = null;
    activity.transparent_view = null;
    activity.fragment_image = null;
    activity.tvPicManager = null;
    activity.progressBar1 = null;
    activity.layPublishRoot = null;
    activity.tvStandardDescr = null;
    activity.edtStandardValue = null;
    activity.tvStandardUnit = null;
    activity.relStandardRootView = null;
    activity.tvMarquee = null;

    // Detaching each listener releases the anonymous instance that captured the activity. These
    // calls would throw a NullPointerException on a second pass, but the guard above stops that
    // pass.
    deviceTypeView.setOnClickListener(null);
    deviceTypeView = null;
    timeProduceView.setOnClickListener(null);
    timeProduceView = null;
    deviceAddressView.setOnClickListener(null);
    deviceAddressView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    picManagerView.setOnClickListener(null);
    picManagerView = null;
    marqueeView.setOnClickListener(null);
    marqueeView = null;
  }
}

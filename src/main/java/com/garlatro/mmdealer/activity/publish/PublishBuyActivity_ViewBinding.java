/*
 * Looks up the views of the buy-publishing screen by resource id under a root view, stores them in
 * the activity's fields, and routes clicks on ten of them to the activity. Eight of those go to
 * onClick; the preview and publish buttons go to onClick_publish. The two-argument constructor
 * does all lookups and wiring at once. The one-argument form roots the search at the window's
 * decor view, so the layout must already be set. unbind reverses both steps and succeeds only once
 * per instance, because it clears the activity reference it checks.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;
import com.garlatro.mmdealer.view.pickcontact.PickContactLayout;
import com.garlatro.mmdealer.view.text.SensitiveTextView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class PublishBuyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null and treats a null here as proof
   * that bindings were already cleared.
   */
  private PublishBuyActivity activity;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the activity's own
   * fields hold typed casts of the same objects.
   */
  private View deviceTypeView, brandView, specificationView, addressView, priceView, useHourView,
      yearLimitView, previewView, publishView, marqueeView;

  /**
   * Searches the whole window, so call it after the content view is set; otherwise the first
   * required lookup throws.
   */
  @UiThread
  public PublishBuyActivity_ViewBinding(PublishBuyActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing under source, and each cast throws when the
   * view has another class; the quoted text names the field in that error. A failure part way
   * leaves the fields assigned before it already set on the activity.
   */
  @UiThread
  public PublishBuyActivity_ViewBinding(final PublishBuyActivity activity, View source) {
    this.activity = activity;

    activity.titleView = Utils.findRequiredViewAsType(source, R.id.buy_title, "field 'titleView'", CommonTitleView.class);
    View view = Utils.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType' and method 'onClick'");
    activity.tvDeviceType = Utils.castView(view, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    deviceTypeView = view;
    // The debouncing listener drops further clicks until the main thread has processed its reset,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All the clickable text fields here and the marquee share this handler, which receives
        // the clicked view so it can tell the sources apart.
        activity.onClick(v);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
    activity.tvBrand = Utils.castView(view1, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    brandView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification' and method 'onClick'");
    activity.tvSpecification = Utils.castView(view2, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    specificationView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    activity.tvAddress = Utils.castView(view3, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClick'");
    activity.tvPrice = Utils.castView(view4, R.id.tv_price, "field 'tvPrice'", TextView.class);
    priceView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.tv_use_hour, "field 'tvUseHour' and method 'onClick'");
    activity.tvUseHour = Utils.castView(view5, R.id.tv_use_hour, "field 'tvUseHour'", TextView.class);
    useHourView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.tv_year_limit, "field 'tvYearLimit' and method 'onClick'");
    activity.tvYearLimit = Utils.castView(view6, R.id.tv_year_limit, "field 'tvYearLimit'", TextView.class);
    yearLimitView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The next five views are bound without listeners, so unbind only has to null their fields.
    activity.llExtraService = Utils.findRequiredViewAsType(source, R.id.ll_extra_service, "field 'llExtraService'", LinearLayout.class);
    activity.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    activity.stv_description = Utils.findRequiredViewAsType(source, R.id.stv_description, "field 'stv_description'", SensitiveTextView.class);
    activity.tv_text_number = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tv_text_number'", TextView.class);
    activity.pickContactLayout = Utils.findRequiredViewAsType(source, R.id.pickContactLayout, "field 'pickContactLayout'", PickContactLayout.class);
    // Preview and publish both go to onClick_publish rather than onClick, so that handler picks
    // between them from the view it is given.
    View view7 = Utils.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onClick_publish'");
    activity.btnPreview = Utils.castView(view7, R.id.btn_preview, "field 'btnPreview'", TextView.class);
    previewView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick_publish(v);
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick_publish'");
    activity.btnPublish = Utils.castView(view8, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    publishView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick_publish(v);
      }
    });
    activity.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_buy, "field 'tagFlowLayout'", TagFlowLayout.class);
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    activity.transparent_view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparent_view'");
    // The marquee text at tv_marquee_call goes to the shared onClick handler, not to
    // onClick_publish.
    View view9 = Utils.findRequiredView(source, R.id.tv_marquee_call, "field 'tvMarquee' and method 'onClick'");
    activity.tvMarquee = Utils.castView(view9, R.id.tv_marquee_call, "field 'tvMarquee'", TextView.class);
    marqueeView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishBuyActivity activity = this.activity;
    // A second call fails here, since the first one set the reference to null before clearing
    // anything else.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Every field bound in the constructor is set to null, so the activity holds no view
    // references after this and reading them gives null.
    activity.titleView = null;
    activity.tvDeviceType = null;
    activity.tvBrand = null;
    activity.tvSpecification = null;
    activity.tvAddress = null;
    activity.tvPrice = null;
    activity.tvUseHour = null;
    activity.tvYearLimit = null;
    activity.llExtraService = null;
    activity.etRemark = null;
    activity.stv_description = null;
    activity.tv_text_number = null;
    activity.pickContactLayout = null;
    activity.btnPreview = null;
    activity.btnPublish = null;
    activity.tagFlowLayout = null;
    activity.transparent_view = null;
    activity.tvMarquee = null;

    // Removing each listener drops the anonymous instances, which capture the activity, from the
    // views; each saved view field is then cleared too.
    deviceTypeView.setOnClickListener(null);
    deviceTypeView = null;
    brandView.setOnClickListener(null);
    brandView = null;
    specificationView.setOnClickListener(null);
    specificationView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    useHourView.setOnClickListener(null);
    useHourView = null;
    yearLimitView.setOnClickListener(null);
    yearLimitView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    marqueeView.setOnClickListener(null);
    marqueeView = null;
  }
}

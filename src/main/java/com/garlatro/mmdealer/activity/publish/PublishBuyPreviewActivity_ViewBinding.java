/*
 * Connects PublishBuyPreviewActivity's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each id in source, casts the view to the field's type and
 * stores it on target. The two buttons also get listeners that forward to target.onClick, which
 * tells them apart by view id. unbind reverses this by nulling every field and detaching the
 * listeners, and it may run only once per binding.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

public class PublishBuyPreviewActivity_ViewBinding<T extends PublishBuyPreviewActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards; the guard at the start of unbind checks for that null.
   */
  protected T target;

  /**
   * Each button is kept here as well as on target, so unbind can still remove its listener after
   * the target fields have been nulled.
   */
  private View view2131689920;

  private View view2131689960;

  @UiThread
  public PublishBuyPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error. Every lookup here is required, so
    // each listed id must be present in the layout.
    target.ivPersonPortrait = Utils.findRequiredViewAsType(source, R.id.iv_person_portrait, "field 'ivPersonPortrait'", ImageView.class);
    target.ivPersonVerify = Utils.findRequiredViewAsType(source, R.id.iv_person_verify, "field 'ivPersonVerify'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvVisitNumber = Utils.findRequiredViewAsType(source, R.id.tv_visit_number, "field 'tvVisitNumber'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvUseHour = Utils.findRequiredViewAsType(source, R.id.tv_use_hour, "field 'tvUseHour'", TextView.class);
    target.tvYearLimit = Utils.findRequiredViewAsType(source, R.id.tv_year_limit, "field 'tvYearLimit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // A button needs both a field and a listener. It is found once as a plain View, cast for the
    // field, and then given its click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131689920 = view;
    // DebouncingOnClickListener ignores a repeat click until the previous one has finished being
    // dispatched, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    view2131689960 = view;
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
    // A second unbind fails at once instead of working on fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPersonPortrait = null;
    target.ivPersonVerify = null;
    target.tvPersonName = null;
    target.tvPublishTime = null;
    target.tvVisitNumber = null;
    target.tvDeviceType = null;
    target.tvSpecification = null;
    target.tvBrand = null;
    target.tvUseHour = null;
    target.tvYearLimit = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvContactName = null;
    target.flowLayout = null;
    target.tvRemark = null;
    target.btnBack = null;
    target.btnPublish = null;

    // Removing the listeners means the views no longer hold anonymous classes that reference
    // target.
    view2131689920.setOnClickListener(null);
    view2131689920 = null;
    view2131689960.setOnClickListener(null);
    view2131689960 = null;

    this.target = null;
  }
}

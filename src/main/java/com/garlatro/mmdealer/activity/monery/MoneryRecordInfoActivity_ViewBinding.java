/*
 * Binds the ten views of MoneryRecordInfoActivity into its fields after the layout is set, and
 * nulls them all on unbind. Each lookup throws at once if the id is missing from the layout. Every
 * view except the success block is also checked against its expected widget type.
 */
package com.garlatro.mmdealer.activity.monery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MoneryRecordInfoActivity_ViewBinding implements Unbinder {
  private MoneryRecordInfoActivity target;

  @UiThread
  public MoneryRecordInfoActivity_ViewBinding(MoneryRecordInfoActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneryRecordInfoActivity_ViewBinding(MoneryRecordInfoActivity target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_monery_info_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_title, "field 'tvTitle'", TextView.class);
    target.tvMonery = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_monery, "field 'tvMonery'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_phone, "field 'tvPhone'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_time, "field 'tvTime'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_monery_info_success_time, "field 'tvSuccessTime'", TextView.class);
    // The success block is used only for its visibility, so it is looked up as a plain View with
    // no type check.
    target.layInfoRoot = Utils.findRequiredView(source, R.id.lay_monery_info_success_root, "field 'layInfoRoot'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MoneryRecordInfoActivity target = this.target;
    // A second unbind throws, since the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
    target.tvMonery = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvInfo = null;
    target.tvTime = null;
    target.tvSuccessTime = null;
    target.layInfoRoot = null;
  }
}

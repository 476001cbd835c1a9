/*
 * Fills the six view fields of a RecordRecyclerViewAdapter.ViewHolder by looking each one up by id
 * under the row's root view, and clears them again on unbind. Every lookup is required, so a
 * missing or wrongly typed view fails while the holder is being built, and the quoted field name
 * appears in that error.
 */
package com.garlatro.mmdealer.activity.monery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class RecordRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private RecordRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public RecordRecyclerViewAdapter$ViewHolder_ViewBinding(
      RecordRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_item_monery_record_icon, "field 'imgIcon'", ImageView.class);
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_item_monery_record_flag, "field 'imgFlag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_monery_record_title, "field 'tvTitle'", TextView.class);
    target.tvMonery = Utils.findRequiredViewAsType(source, R.id.tv_item_monery_record_monery, "field 'tvMonery'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_monery_record_time, "field 'tvTime'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_monery_record_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released with the binding, not kept alive through
    // the holder.
    target.imgIcon = null;
    target.imgFlag = null;
    target.tvTitle = null;
    target.tvMonery = null;
    target.tvTime = null;
    target.tvInfo = null;
  }
}

/*
 * Binds AutonymInfoActivity's five display views, including the PortraitImageView, to its fields.
 * It wires the title bar's right button to onClick(View) through a debounced listener. unbind
 * clears the fields, detaches that listener and throws if it is called a second time.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class AutonymInfoActivity_ViewBinding implements Unbinder {
  private AutonymInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener; btn_title_right has no field of its own on
   * the activity.
   */
  private View viewTitleRight;

  @UiThread
  public AutonymInfoActivity_ViewBinding(AutonymInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutonymInfoActivity_ViewBinding(final AutonymInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAutonymName = Utils.findRequiredViewAsType(source, R.id.tv_autonym_name, "field 'tvAutonymName'", TextView.class);
    target.tvAutonymIdc = Utils.findRequiredViewAsType(source, R.id.tv_autonym_idc, "field 'tvAutonymIdc'", TextView.class);
    target.tvAutonymCtime = Utils.findRequiredViewAsType(source, R.id.tv_approve_info_ctime, "field 'tvAutonymCtime'", TextView.class);
    target.tvInfoLable = Utils.findRequiredViewAsType(source, R.id.tv_approve_info_lable, "field 'tvInfoLable'", TextView.class);
    // Fails with IllegalStateException if portraitImageView is missing from the layout or is not a
    // PortraitImageView.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", PortraitImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
    viewTitleRight = view;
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
    AutonymInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind hit the exception instead of working on cleared
    // state.
    this.target = null;

    target.tvAutonymName = null;
    target.tvAutonymIdc = null;
    target.tvAutonymCtime = null;
    target.tvInfoLable = null;
    target.portraitImageView = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}

/*
 * Connects MineAdviceReplyActivity's four text-view fields to their views and clears them on
 * unbind; this screen has no click bindings.
 */
package com.garlatro.mmdealer.activity.mine.advice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MineAdviceReplyActivity_ViewBinding implements Unbinder {
  private MineAdviceReplyActivity target;

  @UiThread
  public MineAdviceReplyActivity_ViewBinding(MineAdviceReplyActivity target) {
    // The root is the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAdviceReplyActivity_ViewBinding(MineAdviceReplyActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is missing or the view is
    // not a TextView.
    target.tvUserText = Utils.findRequiredViewAsType(source, R.id.tv_user_text, "field 'tvUserText'", TextView.class);
    target.tvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tvUserTime'", TextView.class);
    target.tvServerText = Utils.findRequiredViewAsType(source, R.id.tv_server_text, "field 'tvServerText'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAdviceReplyActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserText = null;
    target.tvUserTime = null;
    target.tvServerText = null;
    target.tvServerTime = null;
  }
}

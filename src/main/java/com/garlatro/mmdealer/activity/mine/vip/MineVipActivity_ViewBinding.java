/*
 * Binds MineVipActivity's ten view fields, including the WebView, from a source view. Clicks on
 * iv_vip_continue and tv_vip_buy go to its onClick through debouncing listeners. Those two views
 * are kept in view2131689872 and view2131689875 so unbind can remove their listeners; unbind then
 * nulls every field and may run only once.
 */
package com.garlatro.mmdealer.activity.mine.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MineVipActivity_ViewBinding<T extends MineVipActivity> implements Unbinder {
  protected T target;

  private View view2131689872;

  private View view2131689875;

  /**
   * Each required lookup throws when the id is absent or the view is not of the expected type; the
   * quoted string names the field in that error.
   */
  @UiThread
  public MineVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.tv_vip_status = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tv_vip_status'", TextView.class);
    target.iv_user_tag = Utils.findRequiredViewAsType(source, R.id.iv_user_tag, "field 'iv_user_tag'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.cl_vip_continue = Utils.findRequiredViewAsType(source, R.id.cl_vip_continue, "field 'cl_vip_continue'", ConstraintLayout.class);
    // iv_vip_continue is looked up once as a View, so the same instance can be cast for the field,
    // given a listener and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_vip_continue, "field 'iv_vip_continue' and method 'onClick'");
    target.iv_vip_continue = Utils.castView(view, R.id.iv_vip_continue, "field 'iv_vip_continue'", ImageView.class);
    view2131689872 = view;
    // Debouncing keeps a fast double tap from reaching onClick twice, which would open
    // MineVipPayActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_vip_continue_highlight = Utils.findRequiredViewAsType(source, R.id.iv_vip_continue_highlight, "field 'iv_vip_continue_highlight'", ImageView.class);
    target.rl_vip_buy = Utils.findRequiredViewAsType(source, R.id.rl_vip_buy, "field 'rl_vip_buy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_buy, "field 'tv_vip_buy' and method 'onClick'");
    target.tv_vip_buy = Utils.castView(view, R.id.tv_vip_buy, "field 'tv_vip_buy'", TextView.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_background = null;
    target.tv_vip_status = null;
    target.iv_user_tag = null;
    target.tv_user_name = null;
    target.cl_vip_continue = null;
    target.iv_vip_continue = null;
    target.iv_vip_continue_highlight = null;
    target.rl_vip_buy = null;
    target.tv_vip_buy = null;
    target.webView = null;

    // Clearing the listeners drops the views' references to the activity held through target.
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;

    this.target = null;
  }
}

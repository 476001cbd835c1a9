/*
 * Connects SellDetailActivity to its layout. The constructor finds each view by id, fills nineteen
 * view fields and hooks eleven clickable views to three handlers. The disclaimer, accuse and back
 * views go to onClick, the three operate buttons to onClick_self, and collect, distribution,
 * share, phone and chat to onClick_others. Each goes through a debouncing listener that passes the
 * tapped view. Every clickable view is also kept in a private field, which unbind uses to remove
 * its listener before it clears the activity's fields and target.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;

public class SellDetailActivity_ViewBinding<T extends SellDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept only so that unbind can clear its listener; the back view
   * has no field on the activity, so backView is its only reference here.
   */
  private View disclaimerView;

  private View operate1View;

  private View operate2View;

  private View operate3View;

  private View collectView;

  private View distributionView;

  private View shareView;

  private View phoneView;

  private View chatView;

  private View accuseView;

  private View backView;

  /**
   * Runs on the UI thread; a missing id or a view of the wrong class makes the lookup fail, with
   * the quoted field or method name in the message, instead of leaving a field null.
   */
  @UiThread
  public SellDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    // A view that has both a field and a handler is found once and cast for the field, and the
    // same object gets the listener, so the field and the listener always refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_include_disclaimer, "field 'tv_include_disclaimer' and method 'onClick'");
    target.tv_include_disclaimer = Utils.castView(view, R.id.tv_include_disclaimer, "field 'tv_include_disclaimer'", TextView.class);
    disclaimerView = view;
    // The debouncing listener drops a tap that comes right after another one, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.rl_operate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rl_operate'", RelativeLayout.class);
    target.ll_operate_self = Utils.findRequiredViewAsType(source, R.id.ll_operate_self, "field 'll_operate_self'", LinearLayout.class);
    // The three operate buttons share onClick_self, and the five buttons below share
    // onClick_others; each call passes the tapped view, which is what lets a shared handler tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.tv_operate_1, "field 'tv_operate_1' and method 'onClick_self'");
    target.tv_operate_1 = Utils.castView(view, R.id.tv_operate_1, "field 'tv_operate_1'", TextView.class);
    operate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_self(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'tv_operate_2' and method 'onClick_self'");
    target.tv_operate_2 = Utils.castView(view, R.id.tv_operate_2, "field 'tv_operate_2'", TextView.class);
    operate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_self(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3, "field 'tv_operate_3' and method 'onClick_self'");
    target.tv_operate_3 = Utils.castView(view, R.id.tv_operate_3, "field 'tv_operate_3'", TextView.class);
    operate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_self(v);
      }
    });
    target.ll_operate_others = Utils.findRequiredViewAsType(source, R.id.ll_operate_others, "field 'll_operate_others'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ctv_operate_collect, "field 'ctv_operate_collect' and method 'onClick_others'");
    target.ctv_operate_collect = Utils.castView(view, R.id.ctv_operate_collect, "field 'ctv_operate_collect'", CheckedTextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_others(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_distribution, "field 'tv_operate_distribution' and method 'onClick_others'");
    target.tv_operate_distribution = Utils.castView(view, R.id.tv_operate_distribution, "field 'tv_operate_distribution'", TextView.class);
    distributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_others(v);
      }
    });
    // Bound as a field only; taps on it reach no handler from this class.
    target.iv_operate_distribution = Utils.findRequiredViewAsType(source, R.id.iv_operate_distribution, "field 'iv_operate_distribution'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate_share, "field 'tv_operate_share' and method 'onClick_others'");
    target.tv_operate_share = Utils.castView(view, R.id.tv_operate_share, "field 'tv_operate_share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_others(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_phone, "field 'tv_operate_phone' and method 'onClick_others'");
    target.tv_operate_phone = Utils.castView(view, R.id.tv_operate_phone, "field 'tv_operate_phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_others(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_chat, "field 'tv_operate_chat' and method 'onClick_others'");
    target.tv_operate_chat = Utils.castView(view, R.id.tv_operate_chat, "field 'tv_operate_chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick_others(v);
      }
    });
    // Also a field only, with no listener.
    target.iv_hint_phone = Utils.findRequiredViewAsType(source, R.id.iv_hint_phone, "field 'iv_hint_phone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_accuse, "field 'tvIncludeAccuse' and method 'onClick'");
    target.tvIncludeAccuse = Utils.castView(view, R.id.tv_include_accuse, "field 'tvIncludeAccuse'", TextView.class);
    accuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
    // Bound as ResponsibilityDeclareView, so the layout must use that class for this id or the
    // lookup fails.
    target.declareView = Utils.findRequiredViewAsType(source, R.id.responsibilityDeclareView, "field 'declareView'", ResponsibilityDeclareView.class);
    // Bound for its click only; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.img_include_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
  }

  /**
   * Call it once; afterwards every bound field on the activity is null, so activity code must not
   * touch those fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views from the activity, so the activity does not keep a
    // destroyed layout.
    target.layer_content = null;
    target.layer_no_internet = null;
    target.tv_include_disclaimer = null;
    target.fl_content = null;
    target.rl_operate = null;
    target.ll_operate_self = null;
    target.tv_operate_1 = null;
    target.tv_operate_2 = null;
    target.tv_operate_3 = null;
    target.ll_operate_others = null;
    target.ctv_operate_collect = null;
    target.tv_operate_distribution = null;
    target.iv_operate_distribution = null;
    target.tv_operate_share = null;
    target.tv_operate_phone = null;
    target.tv_operate_chat = null;
    target.iv_hint_phone = null;
    target.tvIncludeAccuse = null;
    target.declareView = null;

    // Each listener holds the target, so clearing it stops late taps from calling into an unbound
    // activity and releases that reference.
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    operate1View.setOnClickListener(null);
    operate1View = null;
    operate2View.setOnClickListener(null);
    operate2View = null;
    operate3View.setOnClickListener(null);
    operate3View = null;
    collectView.setOnClickListener(null);
    collectView = null;
    distributionView.setOnClickListener(null);
    distributionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    accuseView.setOnClickListener(null);
    accuseView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last; the check at the top uses this null to reject a repeat call.
    this.target = null;
  }
}

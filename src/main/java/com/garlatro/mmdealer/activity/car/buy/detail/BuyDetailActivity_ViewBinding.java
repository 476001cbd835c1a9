/*
 * Connects BuyDetailActivity's view fields to views found by id under a root view, and sends
 * clicks on the title button and eight operation views to the activity's three click handlers. The
 * constructor looks up every view and puts a debouncing listener on each clickable one, keeping
 * that view in a private field. unbind later nulls the activity's fields and removes those
 * listeners. Bind once after the content layout is set, and call unbind at most once, since a
 * second call throws.
 */
package com.garlatro.mmdealer.activity.car.buy.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class BuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null and uses that to detect a
   * repeated call.
   */
  private BuyDetailActivity target;

  /**
   * Each view* field keeps a clickable view apart from the activity's own field, so unbind can
   * detach its listener even after the activity's reference has been cleared.
   */
  private View viewBtnTitleRight;

  private View viewTvOperate1;

  private View viewTvOperate2;

  private View viewTvOperate3;

  private View viewTvOperate4;

  private View viewCtvOperateCollect;

  private View viewTvOperateShare;

  private View viewTvOperatePhone;

  private View viewTvOperateChat;

  @UiThread
  public BuyDetailActivity_ViewBinding(BuyDetailActivity target) {
    // Uses the decor view as root, so the whole window is searched; the layout must already be
    // set, for example by setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyDetailActivity_ViewBinding(final BuyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source, so a layout missing any of these ids fails here rather than with a later
    // NullPointerException.
    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    // For clickable views the lookup and the cast are separate steps so the raw view can be kept
    // for unbinding; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btn_title_right' and method 'onClick'");
    target.btn_title_right = Utils.castView(view, R.id.btn_title_right, "field 'btn_title_right'", Button.class);
    viewBtnTitleRight = view;
    // The debouncing listener ignores repeat clicks that come in quick succession. The anonymous
    // class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.rl_operate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rl_operate'", RelativeLayout.class);
    target.ll_operate_self = Utils.findRequiredViewAsType(source, R.id.ll_operate_self, "field 'll_operate_self'", LinearLayout.class);
    // All four self-operation views call onClick_self, so that handler has to tell them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_operate_1, "field 'tv_operate_1' and method 'onClick_self'");
    target.tv_operate_1 = Utils.castView(view, R.id.tv_operate_1, "field 'tv_operate_1'", TextView.class);
    viewTvOperate1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_self(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_2, "field 'tv_operate_2' and method 'onClick_self'");
    target.tv_operate_2 = Utils.castView(view, R.id.tv_operate_2, "field 'tv_operate_2'", TextView.class);
    viewTvOperate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_self(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_3, "field 'tv_operate_3' and method 'onClick_self'");
    target.tv_operate_3 = Utils.castView(view, R.id.tv_operate_3, "field 'tv_operate_3'", TextView.class);
    viewTvOperate3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_self(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_4, "field 'tv_operate_4' and method 'onClick_self'");
    target.tv_operate_4 = Utils.castView(view, R.id.tv_operate_4, "field 'tv_operate_4'", TextView.class);
    viewTvOperate4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_self(v);
      }
    });
    target.ll_operate_others = Utils.findRequiredViewAsType(source, R.id.ll_operate_others, "field 'll_operate_others'", LinearLayout.class);
    // The collect, share, phone and chat views all go to onClick_others, which receives the tapped
    // view and must dispatch on its id.
    view = Utils.findRequiredView(source, R.id.ctv_operate_collect, "field 'ctv_operate_collect' and method 'onClick_others'");
    target.ctv_operate_collect = Utils.castView(view, R.id.ctv_operate_collect, "field 'ctv_operate_collect'", CheckedTextView.class);
    viewCtvOperateCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_others(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_share, "field 'tv_operate_share' and method 'onClick_others'");
    target.tv_operate_share = Utils.castView(view, R.id.tv_operate_share, "field 'tv_operate_share'", TextView.class);
    viewTvOperateShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_others(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_phone, "field 'tv_operate_phone' and method 'onClick_others'");
    target.tv_operate_phone = Utils.castView(view, R.id.tv_operate_phone, "field 'tv_operate_phone'", TextView.class);
    viewTvOperatePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_others(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operate_chat, "field 'tv_operate_chat' and method 'onClick_others'");
    target.tv_operate_chat = Utils.castView(view, R.id.tv_operate_chat, "field 'tv_operate_chat'", TextView.class);
    viewTvOperateChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_others(v);
      }
    });
    target.iv_hint_phone = Utils.findRequiredViewAsType(source, R.id.iv_hint_phone, "field 'iv_hint_phone'", ImageView.class);
    target.declareView = Utils.findRequiredViewAsType(source, R.id.responsibilityDeclareView, "field 'declareView'", ResponsibilityDeclareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the method detect a repeat call and still
    // clear the activity's fields.
    BuyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_content = null;
    target.layer_no_internet = null;
    target.titleView = null;
    target.btn_title_right = null;
    target.fl_content = null;
    target.rl_operate = null;
    target.ll_operate_self = null;
    target.tv_operate_1 = null;
    target.tv_operate_2 = null;
    target.tv_operate_3 = null;
    target.tv_operate_4 = null;
    target.ll_operate_others = null;
    target.ctv_operate_collect = null;
    target.tv_operate_share = null;
    target.tv_operate_phone = null;
    target.tv_operate_chat = null;
    target.iv_hint_phone = null;
    target.declareView = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, so a view that outlives the activity does not keep it reachable.
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
    viewTvOperate1.setOnClickListener(null);
    viewTvOperate1 = null;
    viewTvOperate2.setOnClickListener(null);
    viewTvOperate2 = null;
    viewTvOperate3.setOnClickListener(null);
    viewTvOperate3 = null;
    viewTvOperate4.setOnClickListener(null);
    viewTvOperate4 = null;
    viewCtvOperateCollect.setOnClickListener(null);
    viewCtvOperateCollect = null;
    viewTvOperateShare.setOnClickListener(null);
    viewTvOperateShare = null;
    viewTvOperatePhone.setOnClickListener(null);
    viewTvOperatePhone = null;
    viewTvOperateChat.setOnClickListener(null);
    viewTvOperateChat = null;
  }
}

/*
 * Connects PublishSuccessActivity's annotated view fields and click handlers to the views in its
 * layout, and undoes that in unbind. The constructor looks each id up under the source view and
 * stores the views in the activity's fields. It also keeps the six clickable views in its own
 * fields so that unbind can remove their listeners. btn_again and btn_check_publish forward to
 * onClick, and the four share views forward to onShareClick.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class PublishSuccessActivity_ViewBinding implements Unbinder {
  private PublishSuccessActivity target;

  private View view2131296332;

  private View view2131296330;

  private View view2131297743;

  private View view2131297546;

  private View view2131297667;

  private View view2131297669;

  @UiThread
  public PublishSuccessActivity_ViewBinding(PublishSuccessActivity target) {
    // Uses the window's decor view as the search root, so it has to run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSuccessActivity_ViewBinding(final PublishSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field or method when the id is not
    // in the layout.
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_success_audit, "field 'tvAudit'", TextView.class);
    // btn_again is both stored in the field and wired to onClick, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onClick'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    view2131296330 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it after the
    // current click, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecommend = Utils.findRequiredView(source, R.id.lay_pub_suc_recommend, "field 'tvRecommend'");
    target.tvShowTip = Utils.findRequiredViewAsType(source, R.id.tv_show_tip, "field 'tvShowTip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.laySuccessShare = Utils.findRequiredView(source, R.id.lay_success_share, "field 'laySuccessShare'");
    // btn_check_publish is only wired to onClick; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_check_publish, "method 'onClick'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four share views are each kept in a field and wired to onShareClick, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onShareClick'");
    view2131297743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'onShareClick'");
    view2131297546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onShareClick'");
    view2131297667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzone, "method 'onShareClick'");
    view2131297669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSuccessActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references in both directions, so
    // neither the views nor this object keep the activity reachable.
    target.tvAudit = null;
    target.btnAgain = null;
    target.tvRecommend = null;
    target.tvShowTip = null;
    target.recyclerView = null;
    target.laySuccessShare = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131297743.setOnClickListener(null);
    view2131297743 = null;
    view2131297546.setOnClickListener(null);
    view2131297546 = null;
    view2131297667.setOnClickListener(null);
    view2131297667 = null;
    view2131297669.setOnClickListener(null);
    view2131297669 = null;
  }
}

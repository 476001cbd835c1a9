/*
 * Connects MessageIndexFragment's annotated view fields and click methods to the views of a layout
 * root, and undoes this in unbind. The constructor looks up each required view by id, casts it to
 * the field type, and attaches a debounced click listener for the annotated handlers. The views
 * that carry listeners are kept, so unbind can detach those listeners after clearing the
 * fragment's fields. unbind may be called only once.
 */
package com.garlatro.mmdealer.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageIndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private MessageIndexFragment target;

  /**
   * Each clickable view is held only so that unbind can remove its click listener.
   */
  private View viewNeverShow;

  private View viewGoAhead;

  private View viewSystem;

  private View viewRecommend;

  private View viewInteraction;

  private View viewTitleRight;

  @UiThread
  public MessageIndexFragment_ViewBinding(final MessageIndexFragment target, View source) {
    this.target = target;

    // A single local variable is reused for every clickable view, and the matching field keeps
    // each one.
    View view;
    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    target.rl_autostart = Utils.findRequiredViewAsType(source, R.id.rl_autostart, "field 'rl_autostart'", RelativeLayout.class);
    // The description names both the field and the method, so a missing view's error points to
    // both users of the id.
    view = Utils.findRequiredView(source, R.id.iv_autostart_nevershow, "field 'iv_autostart_nevershow' and method 'onClick_autoStart'");
    target.iv_autostart_nevershow = Utils.castView(view, R.id.iv_autostart_nevershow, "field 'iv_autostart_nevershow'", ImageView.class);
    viewNeverShow = view;
    // Both auto-start icons forward to onClick_autoStart, which tells them apart by view id.
    // ButterKnife's debouncing drops a second tap that arrives before the first one's frame has
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_autoStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_autostart_goahead, "field 'iv_autostart_goahead' and method 'onClick_autoStart'");
    target.iv_autostart_goahead = Utils.castView(view, R.id.iv_autostart_goahead, "field 'iv_autostart_goahead'", ImageView.class);
    viewGoAhead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_autoStart(p0);
      }
    });
    // The three notice rows and the title button share the fragment's onClick, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rl_system' and method 'onClick'");
    target.rl_system = Utils.castView(view, R.id.rl_system, "field 'rl_system'", RelativeLayout.class);
    viewSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_number_system = Utils.findRequiredViewAsType(source, R.id.tv_number_system, "field 'tv_number_system'", TextView.class);
    target.tv_latest_system = Utils.findRequiredViewAsType(source, R.id.tv_latest_system, "field 'tv_latest_system'", TextView.class);
    target.tv_time_system = Utils.findRequiredViewAsType(source, R.id.tv_time_system, "field 'tv_time_system'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_interaction, "field 'rl_interaction' and method 'onClick'");
    target.rl_interaction = Utils.castView(view, R.id.rl_interaction, "field 'rl_interaction'", RelativeLayout.class);
    viewInteraction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_number_interaction = Utils.findRequiredViewAsType(source, R.id.tv_number_interaction, "field 'tv_number_interaction'", TextView.class);
    target.tv_latest_interaction = Utils.findRequiredViewAsType(source, R.id.tv_latest_interaction, "field 'tv_latest_interaction'", TextView.class);
    target.tv_time_interaction = Utils.findRequiredViewAsType(source, R.id.tv_time_interaction, "field 'tv_time_interaction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend' and method 'onClick'");
    target.rl_recommend = Utils.castView(view, R.id.rl_recommend, "field 'rl_recommend'", RelativeLayout.class);
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_number_recommend = Utils.findRequiredViewAsType(source, R.id.tv_number_recommend, "field 'tv_number_recommend'", TextView.class);
    target.tv_latest_recommend = Utils.findRequiredViewAsType(source, R.id.tv_latest_recommend, "field 'tv_latest_recommend'", TextView.class);
    target.tv_time_recommend = Utils.findRequiredViewAsType(source, R.id.tv_time_recommend, "field 'tv_time_recommend'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The fragment has no field for this button, only the click method, so just the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageIndexFragment target = this.target;
    // A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the object already counts as unbound while the
    // teardown runs.
    this.target = null;

    // Clearing these fields keeps the fragment from holding views of a layout that has been
    // destroyed.
    target.layer_content = null;
    target.layer_no_internet = null;
    target.titleView = null;
    target.rl_autostart = null;
    target.iv_autostart_nevershow = null;
    target.iv_autostart_goahead = null;
    target.rl_system = null;
    target.tv_number_system = null;
    target.tv_latest_system = null;
    target.tv_time_system = null;
    target.rl_interaction = null;
    target.tv_number_interaction = null;
    target.tv_latest_interaction = null;
    target.tv_time_interaction = null;
    target.rl_recommend = null;
    target.tv_number_recommend = null;
    target.tv_latest_recommend = null;
    target.tv_time_recommend = null;
    target.refreshLayout = null;

    // Each listener is removed from its view before the reference is dropped, so the views no
    // longer call back into the fragment.
    viewNeverShow.setOnClickListener(null);
    viewNeverShow = null;
    viewGoAhead.setOnClickListener(null);
    viewGoAhead = null;
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewInteraction.setOnClickListener(null);
    viewInteraction = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}

/*
 * Connects MoneryEditActivity's view fields and click handling to the views in its layout. The
 * constructor looks up each required view by id and assigns it to the matching field. It then
 * sends clicks on the five clickable views through debouncing listeners to the activity's single
 * onClick, which dispatches by view id. Those five views are also kept here so unbind can remove
 * their listeners. unbind clears every field and listener and may run only once.
 */
package com.garlatro.mmdealer.activity.monery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MoneryEditActivity_ViewBinding implements Unbinder {
  private MoneryEditActivity target;

  private View submitView;

  private View pledgeRootView;

  private View backView;

  private View addressView;

  private View linkInfoView;

  /**
   * Uses the activity window's decor view as the root for the lookups, so the content view must
   * already be set.
   */
  @UiThread
  public MoneryEditActivity_ViewBinding(MoneryEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneryEditActivity_ViewBinding(final MoneryEditActivity target, View source) {
    this.target = target;

    View view;
    target.imgMoneryEdithead = Utils.findRequiredViewAsType(source, R.id.img_monery_edit_head, "field 'imgMoneryEdithead'", ImageView.class);
    // Looked up once and used both as the field and as the click source; the message names both
    // uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_monery_edit_submit, "field 'tvMonerySubmit' and method 'onClick'");
    target.tvMonerySubmit = Utils.castView(view, R.id.tv_monery_edit_submit, "field 'tvMonerySubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap does not reach onClick twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_monery_edit_pledge_root, "field 'relPledgeRoot' and method 'onClick'");
    target.relPledgeRoot = view;
    pledgeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edt_monery_edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edt_monery_edit_phone, "field 'editPhone'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_monery_edit_type, "field 'tvType'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_monery_edit_money, "field 'editMoney'", EditText.class);
    target.editInfo = Utils.findRequiredViewAsType(source, R.id.edit_monery_edit_info, "field 'editInfo'", EditText.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvMoneryAddress, "field 'tvMoneryAddress' and method 'onClick'");
    target.tvMoneryAddress = Utils.castView(view, R.id.tvMoneryAddress, "field 'tvMoneryAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back and info views have no field in the activity; they are kept here only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.img_monery_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_monery_link_info, "method 'onClick'");
    linkInfoView = view;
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
    MoneryEditActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMoneryEdithead = null;
    target.tvMonerySubmit = null;
    target.relPledgeRoot = null;
    target.editName = null;
    target.editPhone = null;
    target.tvType = null;
    target.editMoney = null;
    target.editInfo = null;
    target.nestedScrollView = null;
    target.tvMoneryAddress = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    pledgeRootView.setOnClickListener(null);
    pledgeRootView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    backView.setOnClickListener(null);
    backView = null;
    linkInfoView.setOnClickListener(null);
    linkInfoView = null;
  }
}

/*
 * Connects OldFriendDialog's one field and its click handler to views under a source view. Three
 * views are looked up and each sends clicks to the dialog's onClick through a debouncing listener;
 * only the reward button is also stored in the field. unbind clears that field and the three
 * listeners, and throws when called a second time.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class OldFriendDialog_ViewBinding implements Unbinder {
  private OldFriendDialog target;

  private View inviteButtonView, closeView, gotoPromoView;

  @UiThread
  public OldFriendDialog_ViewBinding(OldFriendDialog target) {
    // The one-argument form searches the window's decor view; InviteDialog passes its inflated
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldFriendDialog_ViewBinding(final OldFriendDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_invite_ljiemaidou, "field 'tvInviteMaidou' and method 'onClick'");
    target.tvInviteMaidou = Utils.castView(view, R.id.tv_invite_ljiemaidou, "field 'tvInviteMaidou'",
        TextView.class);
    inviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.img_close_invite, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_invite_goto_tuiguang, "method 'onClick'");
    gotoPromoView = view;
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
    OldFriendDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteMaidou = null;

    // The views are kept in fields so their listeners can still be removed here after the target
    // is released.
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    gotoPromoView.setOnClickListener(null);
    gotoPromoView = null;
  }
}

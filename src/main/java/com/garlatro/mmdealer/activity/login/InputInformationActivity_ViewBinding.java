/*
 * Binds the activity's views to its fields and sends clicks on the avatar and commit views to its
 * onClick through debouncing listeners. The one-argument constructor uses the window's decor view
 * as the root, so it must run after the content view is set. unbind sets the four fields to null
 * and removes both listeners. Calling unbind twice throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class InputInformationActivity_ViewBinding implements Unbinder {
  private InputInformationActivity target;

  private View viewAvatar;

  private View viewCommit;

  @UiThread
  public InputInformationActivity_ViewBinding(InputInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInformationActivity_ViewBinding(final InputInformationActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is found as a plain View first, so the same reference can be cast for the field
    // and kept for clearing its listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'portraitImageView' and method 'onClick'");
    target.portraitImageView = Utils.castView(view, R.id.iv_avatar, "field 'portraitImageView'", PortraitImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    viewCommit = view;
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
    InputInformationActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.et_user_name = null;
    target.tv_notice = null;
    target.tv_commit = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}

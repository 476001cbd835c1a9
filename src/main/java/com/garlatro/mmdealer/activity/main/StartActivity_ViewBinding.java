/*
 * Binds StartActivity's splash image and skip text to their views in the layout and sends clicks
 * on the skip text to StartActivity.onClick. unbind clears both fields and the listener, and it
 * may be called only once.
 */
package com.garlatro.mmdealer.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View skipView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the root for finding the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.imgSplash = Utils.findRequiredViewAsType(source, R.id.img_splash, "field 'imgSplash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_splash_skip, "field 'tvSplaShskip' and method 'onClick'");
    target.tvSplaShskip = Utils.castView(view, R.id.tv_splash_skip, "field 'tvSplaShskip'", TextView.class);
    skipView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSplash = null;
    target.tvSplaShskip = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}

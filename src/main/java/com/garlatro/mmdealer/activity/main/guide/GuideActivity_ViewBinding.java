/*
 * Binds GuideActivity's three annotated view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given root
 * view. Each lookup fails with an exception naming the field when the view is absent or of another
 * type.
 */
package com.garlatro.mmdealer.activity.main.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.viewPager_welcome, "field 'vp'", ViewPager.class);
    target.layWelcomeDot = Utils.findRequiredViewAsType(source, R.id.lay_welcome_dot, "field 'layWelcomeDot'", LinearLayout.class);
    target.imgWelcomeButton = Utils.findRequiredViewAsType(source, R.id.img_welcome_button, "field 'imgWelcomeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind reaches this throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.layWelcomeDot = null;
    target.imgWelcomeButton = null;
  }
}

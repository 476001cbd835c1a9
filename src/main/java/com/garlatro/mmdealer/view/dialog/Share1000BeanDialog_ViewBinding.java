/*
 * Links Share1000BeanDialog's detail text and close image to its onClick handler and releases them
 * in unbind. Both views come from Utils.findRequiredView, which throws when an id is missing, so
 * the layout must contain both. Clicks pass through DebouncingOnClickListener before reaching
 * onClick. The stored views exist only so unbind can remove their listeners.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class Share1000BeanDialog_ViewBinding implements Unbinder {
  private Share1000BeanDialog target;

  private View view2131297486;

  private View view2131296587;

  @UiThread
  public Share1000BeanDialog_ViewBinding(Share1000BeanDialog target) {
    // With no explicit source, lookups use the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Share1000BeanDialog_ViewBinding(final Share1000BeanDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_invite, "method 'onClick'");
    view2131296587 = view;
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
    // target is cleared before the listeners, so a repeated unbind fails fast with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}

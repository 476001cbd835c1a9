/*
 * Binds the views of AutonymActivity's layout to its fields through ButterKnife and sends taps on
 * five views to the activity's single onClick(View) method. The constructor looks each view up by
 * id under the given root, stores it on the activity, and keeps its own reference to every
 * clickable view. unbind later uses those references to detach the listeners and clear the
 * activity's fields, so it may run only once per binding.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class AutonymActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how a second unbind call is
   * detected.
   */
  private AutonymActivity target;

  /**
   * Held only so unbind can remove this view's listener; the other view fields below serve the
   * same purpose.
   */
  private View viewSend;

  private View viewExplain;

  private View viewTrue;

  private View viewFalse;

  private View viewRule;

  @UiThread
  public AutonymActivity_ViewBinding(AutonymActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutonymActivity_ViewBinding(final AutonymActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent from the layout or the view is not a TextView.
    target.edtAutonymName = Utils.findRequiredViewAsType(source, R.id.edt_autonym_name, "field 'edtAutonymName'", TextView.class);
    target.edtAutonymIdc = Utils.findRequiredViewAsType(source, R.id.edt_autonym_idc, "field 'edtAutonymIdc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_autonym_send, "field 'tvAutonymSend' and method 'onClick'");
    target.tvAutonymSend = Utils.castView(view, R.id.tv_autonym_send, "field 'tvAutonymSend'", TextView.class);
    viewSend = view;
    // Each listener is debounced by ButterKnife and passes the tapped view on, so onClick must
    // tell the five sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_autonym_explain, "field 'tvAutonymExplain' and method 'onClick'");
    target.tvAutonymExplain = Utils.castView(view, R.id.tv_autonym_explain, "field 'tvAutonymExplain'", TextView.class);
    viewExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_autonym_true, "field 'imgAutonymTrue' and method 'onClick'");
    target.imgAutonymTrue = Utils.castView(view, R.id.img_autonym_true, "field 'imgAutonymTrue'", ImageView.class);
    viewTrue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_autonym_false, "field 'imgAutonymFalse' and method 'onClick'");
    target.imgAutonymFalse = Utils.castView(view, R.id.img_autonym_false, "field 'imgAutonymFalse'", ImageView.class);
    viewFalse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_rule has no matching field on the activity, so only this binding's reference is kept, for
    // removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    viewRule = view;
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
    AutonymActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so that a repeated call hits the exception above instead of
    // unbinding twice.
    this.target = null;

    target.edtAutonymName = null;
    target.edtAutonymIdc = null;
    target.tvAutonymSend = null;
    target.tvAutonymExplain = null;
    target.imgAutonymTrue = null;
    target.imgAutonymFalse = null;

    // Removing the listeners means the views no longer reach back to the activity through the
    // anonymous listener objects.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewExplain.setOnClickListener(null);
    viewExplain = null;
    viewTrue.setOnClickListener(null);
    viewTrue = null;
    viewFalse.setOnClickListener(null);
    viewFalse = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}

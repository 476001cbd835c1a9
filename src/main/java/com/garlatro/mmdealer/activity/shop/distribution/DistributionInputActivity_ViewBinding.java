/*
 * Binds the activity's layout views to its fields and routes taps on the address view and the
 * three commit views to its single onClick. It uses DebouncingOnClickListener, so rapid repeat
 * taps are dropped. The constructor runs on the UI thread after inflation, and unbind() clears
 * every field and listener it set; a second unbind() throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.text.SensitiveTextView;

public class DistributionInputActivity_ViewBinding<T extends DistributionInputActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View addressView;

  private View commitAndShareLinkView;

  private View commitAndShareImageView;

  private View commitView;

  @UiThread
  public DistributionInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type; the string names the
    // field in that error message.
    target.tv_origin_title = Utils.findRequiredViewAsType(source, R.id.tv_origin_title, "field 'tv_origin_title'", TextView.class);
    target.tv_origin_content = Utils.findRequiredViewAsType(source, R.id.tv_origin_content, "field 'tv_origin_content'", TextView.class);
    target.tv_origin_price = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tv_origin_price'", TextView.class);
    target.et_new_price = Utils.findRequiredViewAsType(source, R.id.et_new_price, "field 'et_new_price'", EditText.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    // The address view is both a bound field and a click source, so it is looked up once, cast,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    addressView = view;
    // Every listener forwards to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.stv_description = Utils.findRequiredViewAsType(source, R.id.stv_description, "field 'stv_description'", SensitiveTextView.class);
    target.tv_description_number = Utils.findRequiredViewAsType(source, R.id.tv_description_number, "field 'tv_description_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_and_share_link, "method 'onClick'");
    commitAndShareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_and_share_image, "method 'onClick'");
    commitAndShareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    commitView = view;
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
    T target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_origin_title = null;
    target.tv_origin_content = null;
    target.tv_origin_price = null;
    target.et_new_price = null;
    target.et_contact_name = null;
    target.et_contact_phone = null;
    target.tv_address = null;
    target.et_description = null;
    target.stv_description = null;
    target.tv_description_number = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    addressView.setOnClickListener(null);
    addressView = null;
    commitAndShareLinkView.setOnClickListener(null);
    commitAndShareLinkView = null;
    commitAndShareImageView.setOnClickListener(null);
    commitAndShareImageView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}

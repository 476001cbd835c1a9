/*
 * Connects ShopBatchActivity's annotated fields and handlers to views found in a source view. It
 * looks up each required view and casts it to its field's type. It wires rb_device and tv_commit
 * clicks through a debouncing listener to onClick, and cb_all's checked changes to
 * onCheckedChange. The views holding listeners are kept so that unbind can detach those listeners
 * and null every field; a second unbind throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.shop.batch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class ShopBatchActivity_ViewBinding<T extends ShopBatchActivity> implements Unbinder {
  protected T target;

  private View rbDeviceView;

  private View cbAllView;

  private View tvCommitView;

  @UiThread
  public ShopBatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.rb_device, "field 'rb_device' and method 'onClick'");
    target.rb_device = Utils.castView(view, R.id.rb_device, "field 'rb_device'", RadioButton.class);
    rbDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cb_all gets a plain listener, so every checked change reaches onCheckedChange, including
    // ones set in code; the activity screens those out with isSyncingAllCheck.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onCheckedChange'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    cbAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layer_content = null;
    target.layer_no_internet = null;
    target.titleView = null;
    target.rb_device = null;
    target.cb_all = null;
    target.tv_commit = null;

    // Detaching the listeners removes the views' references back to the activity held by the
    // anonymous listeners.
    rbDeviceView.setOnClickListener(null);
    rbDeviceView = null;
    ((CompoundButton) cbAllView).setOnCheckedChangeListener(null);
    cbAllView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}

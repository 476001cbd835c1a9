/*
 * Connects SellAccuseActivity to its layout. The constructor finds the text field and the counter
 * by id, and routes taps on the commit button to onClick through a debouncing listener. It keeps
 * that button so that unbind can detach it. unbind clears the two fields and the listener, then
 * nulls target, so a second call throws.
 */
package com.garlatro.mmdealer.activity.car.sale.accuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SellAccuseActivity_ViewBinding<T extends SellAccuseActivity> implements Unbinder {
  protected T target;

  private View commitView;

  @UiThread
  public SellAccuseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_accuse = Utils.findRequiredViewAsType(source, R.id.et_accuse, "field 'et_accuse'", EditText.class);
    target.tv_text_number = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tv_text_number'", TextView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_accuse = null;
    target.tv_text_number = null;

    // The listener holds the activity, so removing it stops late taps and drops that reference.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}

/*
 * Binds the shop info editor's title, input, counter, notice and commit views to its fields and
 * routes commit clicks to its onClick through a debouncing listener. unbind clears the fields and
 * the listener and throws if called a second time.
 */
package com.garlatro.mmdealer.activity.shop.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class ShopInfoEditActivity_ViewBinding<T extends ShopInfoEditActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener after the field is nulled.
   */
  private View commitView;

  @UiThread
  public ShopInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // The commit view is looked up once, cast for the field and also used as the click source.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    commitView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.et_input = null;
    target.tv_count = null;
    target.tv_notice = null;
    target.tv_commit = null;

    // Removing the listener drops the view's hold on the activity, which the anonymous listener
    // captures as target.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}

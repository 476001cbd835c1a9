/*
 * Connects MineVipPayActivity's annotated fields to the views with matching ids in the source
 * view, and routes clicks on the commit view to the activity's onClick. unbind undoes both: it
 * sets each field to null, detaches the click listener and marks the binding as cleared, so a
 * second unbind throws.
 */
package com.garlatro.mmdealer.activity.mine.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MineVipPayActivity_ViewBinding<T extends MineVipPayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the listener after target.tvCommit has been set to null.
   */
  private View tvCommitView;

  @UiThread
  public MineVipPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or has another view type.
    target.rb_pay_wechat = Utils.findRequiredViewAsType(source, R.id.rb_vippay_wechat, "field 'rb_pay_wechat'", RadioButton.class);
    target.rb_pay_alipay = Utils.findRequiredViewAsType(source, R.id.rb_vippay_alipay, "field 'rb_pay_alipay'", RadioButton.class);
    target.rb_pay_md = Utils.findRequiredViewAsType(source, R.id.rb_vippay_md, "field 'rb_pay_md'", RadioButton.class);
    target.radGroupPayType = Utils.findRequiredViewAsType(source, R.id.radGroupPayType, "field 'radGroupPayType'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_vippay_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_vippay_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which limits duplicate commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.vipListView = Utils.findRequiredViewAsType(source, R.id.vipListView, "field 'vipListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_pay_wechat = null;
    target.rb_pay_alipay = null;
    target.rb_pay_md = null;
    target.radGroupPayType = null;
    target.tvCommit = null;
    target.vipListView = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}

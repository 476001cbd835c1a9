/*
 * Binds PublishBuySuccessActivity's fields to its layout. It routes clicks on the two buttons and
 * on the upload_immediately view to target.onClick through debouncing listeners. Every lookup uses
 * the required variant, so each id must exist in the layout. unbind nulls the fields, detaches the
 * three listeners and clears target, and calling it a second time throws.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class PublishBuySuccessActivity_ViewBinding<T extends PublishBuySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are also kept here, so unbind can detach their listeners after the
   * target fields have been nulled.
   */
  private View view2131689973;

  private View view2131689972;

  private View view2131689974;

  @UiThread
  public PublishBuySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pubBuyTitle = Utils.findRequiredViewAsType(source, R.id.pub_buy_title, "field 'pubBuyTitle'", CommonTitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_check_buy, "field 'btnCheckBuy' and method 'onClick'");
    target.btnCheckBuy = Utils.castView(view, R.id.btn_check_buy, "field 'btnCheckBuy'", Button.class);
    view2131689973 = view;
    // All three listeners call the same onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_publish, "field 'btnCheckPublish' and method 'onClick'");
    target.btnCheckPublish = Utils.castView(view, R.id.btn_check_publish, "field 'btnCheckPublish'", Button.class);
    view2131689972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // upload_immediately is declared as a plain View on the activity, so it is stored without a
    // cast, unlike the buttons.
    view = Utils.findRequiredView(source, R.id.upload_immediately, "field 'upload_immediately' and method 'onClick'");
    target.upload_immediately = view;
    view2131689974 = view;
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
    // Guards against a second unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pubBuyTitle = null;
    target.btnCheckBuy = null;
    target.btnCheckPublish = null;
    target.tvRecommend = null;
    target.recyclerView = null;
    target.upload_immediately = null;

    // Clearing the listeners drops the references from the views to the anonymous classes that
    // hold target.
    view2131689973.setOnClickListener(null);
    view2131689973 = null;
    view2131689972.setOnClickListener(null);
    view2131689972 = null;
    view2131689974.setOnClickListener(null);
    view2131689974 = null;

    this.target = null;
  }
}

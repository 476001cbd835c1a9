/*
 * Connects a SellPartFragment to its layout through Butter Knife. The constructor looks up each
 * required view under source by id and stores it in the matching target field. It also wires two
 * clickable views to the fragment's onClick, and unbind undoes all of this. Construction needs the
 * layout to exist already. unbind may run only once, since it clears target and a second call
 * throws.
 */
package com.garlatro.mmdealer.activity.car.sale.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SellPartFragment_ViewBinding<T extends SellPartFragment> implements Unbinder {
  /**
   * The fragment that receives the views; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  private View viewTvUnderstandVip;

  /**
   * Held only so unbind can remove its click listener; the fragment keeps no field for this view,
   * so this is the only reference to it here.
   */
  private View viewIvBecomeVip;

  @UiThread
  public SellPartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.trunk_viewpager = Utils.findRequiredViewAsType(source, R.id.trunk_viewpager, "field 'trunk_viewpager'", ViewPager.class);
    target.tvDetailNo = Utils.findRequiredViewAsType(source, R.id.tv_detail_no, "field 'tvDetailNo'", TextView.class);
    target.tv_image_postion = Utils.findRequiredViewAsType(source, R.id.tv_image_postion, "field 'tv_image_postion'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // handler; the message names both for the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_understand_vip, "field 'tv_understand_vip' and method 'onClick'");
    target.tv_understand_vip = Utils.castView(view, R.id.tv_understand_vip, "field 'tv_understand_vip'", TextView.class);
    viewTvUnderstandVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here; unlike tv_understand_vip, nothing is assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_become_vip, "method 'onClick'");
    viewIvBecomeVip = view;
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

    target.trunk_viewpager = null;
    target.tvDetailNo = null;
    target.tv_image_postion = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tv_understand_vip = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    viewTvUnderstandVip.setOnClickListener(null);
    viewTvUnderstandVip = null;
    viewIvBecomeVip.setOnClickListener(null);
    viewIvBecomeVip = null;

    this.target = null;
  }
}

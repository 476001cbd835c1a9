/*
 * Butter Knife binding for CarMainFragment. It fills the tabLayout, img_search and viewPager
 * fields from the source view and routes clicks on the search icon to onClick through a debouncing
 * listener. unbind reverses all of this and is allowed only once per binding.
 */
package com.garlatro.mmdealer.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class CarMainFragment_ViewBinding<T extends CarMainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View imgSearchView;

  @UiThread
  public CarMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so a layout without these ids fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    imgSearchView = view;
    // DebouncingOnClickListener passes only one click through per frame, so rapid taps do not
    // start SearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.img_search = null;
    target.viewPager = null;

    // Removing the listener drops its reference to the fragment, since the anonymous listener
    // captures target.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;

    this.target = null;
  }
}

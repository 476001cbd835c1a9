/*
 * Binds SearchActivity's back button, spinner, search box and search button to its fields by id.
 * Clicks on the three clickable views go to the activity's onClick, which tells them apart by view
 * id. unbind clears those fields and listeners and may be called only once.
 */
package com.garlatro.mmdealer.activity.car.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.ClearEditText;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind is caught.
   */
  protected T target;

  /**
   * The three view fields here exist only so unbind can detach their click listeners.
   */
  private View viewIvBack;

  private View viewEtSearch;

  private View viewTvSearch;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The spinner gets only its field, with no click binding.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", ClearEditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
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

    target.iv_back = null;
    target.spinner = null;
    target.et_search = null;
    target.tv_search = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;

    this.target = null;
  }
}

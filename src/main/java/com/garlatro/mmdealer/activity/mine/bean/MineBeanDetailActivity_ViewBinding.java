/*
 * Binds MineBeanDetailActivity's view fields from a root view and routes the fab's clicks to
 * target.onClick, then undoes both in unbind. The one-argument constructor searches the window's
 * decor view. Every lookup is required, so a missing id or wrong type throws during binding with
 * the field name in the message. unbind works once: afterwards the activity fields are null and a
 * second call throws.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineBeanDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public MineBeanDetailActivity_ViewBinding(MineBeanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBeanDetailActivity_ViewBinding(MineBeanDetailActivity target, View source) {
    this.target = target;

    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet,  "field 'layer_no_internet'", NoInternetLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The fab is looked up once into a local so the same View can be cast into the field, kept in
    // floatingActionButtonView and given the listener.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'onClick'");
      target.floatingActionButton = Utils.castView(view, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBeanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.layer_content = null;
    target.layer_no_internet = null;
    target.recyclerView = null;
    target.floatingActionButton = null;
    target.smartRefreshLayout = null;

    // The listener is removed through the stored view because the activity's field was already
    // nulled above.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }

  private MineBeanDetailActivity target;

  private View floatingActionButtonView;
}

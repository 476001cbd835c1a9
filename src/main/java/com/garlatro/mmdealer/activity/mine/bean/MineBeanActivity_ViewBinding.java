/*
 * Connects MineBeanActivity's @BindView fields to views looked up by id. The lookup runs in a
 * given source view or, with the one-argument constructor, in the activity window's decor view.
 * Each lookup is required, so a missing id, or a view of the wrong type for a typed field, fails
 * during binding. unbind nulls the target reference and every bound field, so a second call throws
 * IllegalStateException.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class MineBeanActivity_ViewBinding implements Unbinder {
  private MineBeanActivity target;

  @UiThread
  public MineBeanActivity_ViewBinding(MineBeanActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBeanActivity_ViewBinding(MineBeanActivity target, View source) {
    this.target = target;

    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
    target.tvBeanNumber = Utils.findRequiredViewAsType(source, R.id.tv_bean_number, "field 'tvBeanNumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvBeanLabNewtask = Utils.findRequiredViewAsType(source, R.id.tv_bean_lab_newtask, "field 'tvBeanLabNewtask'", TextView.class);
    target.tvBeanLabAdd = Utils.findRequiredViewAsType(source, R.id.tv_bean_lab_add, "field 'tvBeanLabAdd'", TextView.class);
    target.tvBeanUpdate = Utils.findRequiredViewAsType(source, R.id.tv_bean_update, "field 'tvBeanUpdate'", TextView.class);
    target.tvBeanUpdateMoney = Utils.findRequiredViewAsType(source, R.id.tv_bean_update_money, "field 'tvBeanUpdateMoney'", ImageView.class);
    target.tv_bean_store = Utils.findRequiredView(source, R.id.tv_bean_store, "field 'tv_bean_store'");
    target.tv_bean_detail = Utils.findRequiredView(source, R.id.tv_bean_detail, "field 'tv_bean_detail'");
    target.rel_newuser_task_root = Utils.findRequiredView(source, R.id.rel_newuser_task_root, "field 'rel_newuser_task_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBeanActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind stops here instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null; code that still runs later,
    // such as setMoneyData with its null check on tvBeanNumber, has to allow for that.
    target.layer_content = null;
    target.layer_no_internet = null;
    target.titleView = null;
    target.tvBeanNumber = null;
    target.recyclerView = null;
    target.tvBeanLabNewtask = null;
    target.tvBeanLabAdd = null;
    target.tvBeanUpdate = null;
    target.tvBeanUpdateMoney = null;
    target.tv_bean_store = null;
    target.tv_bean_detail = null;
    target.rel_newuser_task_root = null;
  }
}

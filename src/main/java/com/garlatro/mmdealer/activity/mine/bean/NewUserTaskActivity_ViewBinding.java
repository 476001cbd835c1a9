/*
 * Looks up NewUserTaskActivity's six bound views under a root view, assigns them to its fields and
 * clears them again in unbind. Each lookup is required: a missing id or wrong type throws while
 * binding, with the field name in the message.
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

public class NewUserTaskActivity_ViewBinding implements Unbinder {
  @UiThread
  public NewUserTaskActivity_ViewBinding(NewUserTaskActivity target) {
    // With no explicit root, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserTaskActivity_ViewBinding(NewUserTaskActivity target, View source) {
    // target is kept so unbind can clear the same activity's fields.
    this.target = target;

    target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
    target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet,  "field 'layer_no_internet'", NoInternetLayout.class);
    target.tasktitle = Utils.findRequiredViewAsType(source, R.id.tasktitle, "field 'tasktitle'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNewTaskTop = Utils.findRequiredViewAsType(source, R.id.tv_new_task_top, "field 'tvNewTaskTop'", TextView.class);
    target.imgNewTask = Utils.findRequiredViewAsType(source, R.id.img_new_task, "field 'imgNewTask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind single-use, so a second call throws IllegalStateException.
    // No listeners are set here, so only the fields need clearing.
    this.target = null;

    target.layer_content = null;
    target.layer_no_internet = null;
    target.tasktitle = null;
    target.recyclerView = null;
    target.tvNewTaskTop = null;
    target.imgNewTask = null;
  }

  private NewUserTaskActivity target;
}

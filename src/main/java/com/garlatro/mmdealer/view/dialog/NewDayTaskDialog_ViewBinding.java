/*
 * Connects NewDayTaskDialog's annotated fields and click handler to views under a source view. The
 * constructor looks up each required view, stores it in the dialog, and sends clicks on the action
 * button and close icon to the dialog's onClick through debouncing listeners. unbind reverses this
 * once: it nulls the dialog's fields and removes both listeners, and a second call throws.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class NewDayTaskDialog_ViewBinding implements Unbinder {
  private NewDayTaskDialog target;

  private View taskButtonView, closeView;

  @UiThread
  public NewDayTaskDialog_ViewBinding(NewDayTaskDialog target) {
    // Uses the window's decor view as source; InviteDialog binds with its inflated content view
    // instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDayTaskDialog_ViewBinding(final NewDayTaskDialog target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, naming the field in its message.
    target.imgTaskIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_task_icon, "field 'imgTaskIcon'", ImageView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskInfo = Utils.findRequiredViewAsType(source, R.id.tv_dialog_task_info, "field 'tvTaskInfo'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_task_button, "field 'tvTaskButton' and method 'onClick'");
    target.tvTaskButton = Utils.castView(view, R.id.tv_dialog_task_button, "field 'tvTaskButton'", TextView.class);
    // The view is kept so unbind can remove its listener.
    taskButtonView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The close icon has no field; it is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.img_dialog_task_close, "method 'onClick'");
    closeView = view;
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
    NewDayTaskDialog target = this.target;
    // target is null only after an earlier unbind, so it doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTaskIcon = null;
    target.tvTaskTitle = null;
    target.tvTaskInfo = null;
    target.tvTaskButton = null;

    taskButtonView.setOnClickListener(null);
    taskButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

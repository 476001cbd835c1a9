/*
 * Connects MineAdviceActivity's annotated fields and its click handler to views in the content
 * hierarchy, and undoes that on unbind. The constructor looks up each id as a required view of the
 * expected type and keeps the commit button so that its listener can be removed later.
 */
package com.garlatro.mmdealer.activity.mine.advice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MineAdviceActivity_ViewBinding implements Unbinder {
  private MineAdviceActivity target;

  private View btnCommitView;

  @UiThread
  public MineAdviceActivity_ViewBinding(MineAdviceActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAdviceActivity_ViewBinding(final MineAdviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description when the id is absent or the view has another
    // type.
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener suppresses taps that follow in quick succession, which limits
    // repeated submissions.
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
    MineAdviceActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.tvTextNumber = null;
    target.etContactPhone = null;
    target.btnCommit = null;

    // Removing the listener drops its reference to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}

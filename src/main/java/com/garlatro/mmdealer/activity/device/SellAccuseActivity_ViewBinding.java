/*
 * Attaches SellAccuseActivity's five @BindView fields to views found by id under a source view, by
 * default the activity's decor view. It also routes clicks on tv_commit to the activity's onClick
 * through a DebouncingOnClickListener. unbind undoes both steps: it nulls the fields and detaches
 * the click listener. A second unbind throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SellAccuseActivity_ViewBinding implements Unbinder {
  private SellAccuseActivity target;

  private View commitView;

  @UiThread
  public SellAccuseActivity_ViewBinding(SellAccuseActivity target) {
    // Searches the whole window, so every bound id must exist somewhere in the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellAccuseActivity_ViewBinding(final SellAccuseActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if a required view is absent or has a different type, so layout changes
    // to these ids fail during binding rather than later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.et_accuse = Utils.findRequiredViewAsType(source, R.id.et_accuse, "field 'et_accuse'", EditText.class);
    target.tv_text_number = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tv_text_number'", TextView.class);
    target.layEditRoot = Utils.findRequiredViewAsType(source, R.id.lay_edit_content, "field 'layEditRoot'", LinearLayout.class);
    target.mtvAccuseWarn = Utils.findRequiredViewAsType(source, R.id.tv_accuse_warn, "field 'mtvAccuseWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    // Kept so unbind can remove the click listener from the same view.
    commitView = view;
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
    SellAccuseActivity target = this.target;
    // Clearing target first makes any later unbind on this binding throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.et_accuse = null;
    target.tv_text_number = null;
    target.layEditRoot = null;
    target.mtvAccuseWarn = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}

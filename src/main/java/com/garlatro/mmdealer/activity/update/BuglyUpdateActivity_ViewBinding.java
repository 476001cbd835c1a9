/*
 * Connects BuglyUpdateActivity's annotated fields and its onClick handler to the views of its
 * layout, and undoes that in unbind. The constructor looks up each view id under a root view,
 * stores the view in the activity's field, and wires the two image buttons to onClick through
 * debouncing listeners. unbind nulls the fields, detaches those listeners and may run only once.
 */
package com.garlatro.mmdealer.activity.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class BuglyUpdateActivity_ViewBinding implements Unbinder {
    private BuglyUpdateActivity target;

    /**
     * The two clickable views are kept here as well as in the activity, so unbind can detach their
     * listeners after clearing the activity's fields.
     */
    private View viewUpdateCancel;
    private View viewUpdateOk;

    @UiThread
    public BuglyUpdateActivity_ViewBinding(BuglyUpdateActivity target) {
        // Uses the activity window's decor view as the root, so the content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuglyUpdateActivity_ViewBinding(final BuglyUpdateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // description names the field in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_update_cancel, "field 'iv_update_cancel' and method 'onClick'");
        target.iv_update_cancel = Utils.castView(view, R.id.iv_update_cancel, "field 'iv_update_cancel'", ImageView.class);
        viewUpdateCancel = view;
        // A debouncing listener drops a repeat click that arrives too soon after the previous one,
        // so one tap calls onClick once. The view passed in lets onClick tell the two buttons
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update_ok, "field 'iv_update_ok' and method 'onClick'");
        target.iv_update_ok = Utils.castView(view, R.id.iv_update_ok, "field 'iv_update_ok'", ImageView.class);
        viewUpdateOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'll_download'", LinearLayout.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.pb_download = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pb_download'", ProgressBar.class);
        target.tv_has_downloaded = Utils.findRequiredViewAsType(source, R.id.tv_has_downloaded, "field 'tv_has_downloaded'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BuglyUpdateActivity target = this.target;
        // A null target marks a finished unbind, so a second call fails instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
        target.ll_operate = null;
        target.iv_update_cancel = null;
        target.iv_update_ok = null;
        target.ll_download = null;
        target.tv_download = null;
        target.pb_download = null;
        target.tv_has_downloaded = null;

        viewUpdateCancel.setOnClickListener(null);
        viewUpdateCancel = null;
        viewUpdateOk.setOnClickListener(null);
        viewUpdateOk = null;
    }
}

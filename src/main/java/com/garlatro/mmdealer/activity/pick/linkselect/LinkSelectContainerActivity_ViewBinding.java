/*
 * Binds the container activity's content frame and its transparent backdrop, and makes taps on the
 * backdrop call onClick; unbind clears both fields and the tap handler.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class LinkSelectContainerActivity_ViewBinding implements Unbinder {
    private LinkSelectContainerActivity target;

    private View transparentView;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole activity
     * layout.
     */
    @UiThread
    public LinkSelectContainerActivity_ViewBinding(LinkSelectContainerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkSelectContainerActivity_ViewBinding(final LinkSelectContainerActivity target, View source) {
        this.target = target;

        View view;
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
        // The backdrop is needed twice, as the transparent_view field and as the click source, so
        // one lookup serves both.
        view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparent_view' and method 'onClick'");
        target.transparent_view = view;
        transparentView = view;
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
        LinkSelectContainerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_content = null;
        target.transparent_view = null;

        // The listener is removed through the kept reference because the target's field was just
        // nulled.
        transparentView.setOnClickListener(null);
        transparentView = null;
    }
}
